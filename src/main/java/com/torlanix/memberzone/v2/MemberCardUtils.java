package com.torlanix.memberzone.v2;

import com.torlanix.memberzone.v2.model.MemberZoneData;

/**
 * Rules of the member's CRM card.
 */
public final class MemberCardUtils {

    private MemberCardUtils() {
    }

    /** A level is permanent when the card settings say so or the card has no end. */
    public static boolean isPermanentLevel(MemberZoneData.MemberCard memberCard, MemberZoneData.MemberCardTheme theme) {
        return (theme != null && theme.IsPermanentLevel) || memberCard.EndDateTime == null;
    }
}
