// BUILD PLACEHOLDER (owned by coupons): replaced when the real class lands; not app code.
package com.torlanix.coupon.using;

import androidx.fragment.app.Fragment;

public class CouponUseFragment extends Fragment {
}
