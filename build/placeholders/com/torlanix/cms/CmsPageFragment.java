// BUILD PLACEHOLDER (owned by cms-member): replaced when the real class lands; not app code.
package com.torlanix.cms;

import androidx.fragment.app.Fragment;

public class CmsPageFragment extends Fragment {
}
