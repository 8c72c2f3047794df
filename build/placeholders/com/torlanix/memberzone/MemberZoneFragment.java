// BUILD PLACEHOLDER (owned by cms-member): replaced when the real class lands; not app code.
package com.torlanix.memberzone;

import androidx.fragment.app.Fragment;

public class MemberZoneFragment extends Fragment {
}
