// BUILD PLACEHOLDER (owned by coupons): replaced when the real class lands; not app code.
package com.torlanix.module.coupon.ui.list

import android.app.Activity

class CouponListActivity : Activity()
