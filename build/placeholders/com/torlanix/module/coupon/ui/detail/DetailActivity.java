// BUILD PLACEHOLDER (owned by coupons): replaced when the real class lands; not app code.
package com.torlanix.module.coupon.ui.detail;

import com.torlanix.activity.BaseActivity;

public class DetailActivity extends BaseActivity {
}
