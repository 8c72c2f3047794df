// BUILD PLACEHOLDER (owned by coupons): replaced when the real class lands; not app code.
package com.torlanix.module.coupon.ui

import android.app.Activity

class LargePictureActivity : Activity()
