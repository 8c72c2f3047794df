// BUILD PLACEHOLDER (owned by promotion): replaced when the real class lands; not app code.
package com.torlanix.module.promotion.ui.v3;

import androidx.fragment.app.Fragment;

public class PromotionEngineFragment extends Fragment {
}
