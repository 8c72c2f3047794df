// BUILD PLACEHOLDER (owned by coupons, issue 6): replaced when the real class lands; not app code.
package com.torlanix.coupon;

import androidx.fragment.app.Fragment;

public class CouponDetailFragment extends Fragment {
}
