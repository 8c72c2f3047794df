// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.memberlevel;

import android.content.Context;

import com.torlanix.memberzone.v2.model.MemberZoneData;

public class MemberLevelNavigator {

    public static void openLevelInfo(Context context, MemberZoneData.MemberCard memberCard, MemberZoneData.MemberCardTheme theme) {
    }
}
