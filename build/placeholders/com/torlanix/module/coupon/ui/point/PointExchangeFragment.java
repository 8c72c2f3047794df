// BUILD PLACEHOLDER (owned by coupons): replaced when the real class lands; not app code.
package com.torlanix.module.coupon.ui.point;

import androidx.fragment.app.Fragment;

public class PointExchangeFragment extends Fragment {
}
