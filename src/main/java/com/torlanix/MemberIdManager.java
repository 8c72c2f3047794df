package com.torlanix;

/**
 * The signed-in member's id for analytics: the shop member guid stored at sign-in.
 */
public class MemberIdManager {

    /** The member guid, or null when no member is signed in. */
    public String getMemberId() {
        String guid = new GcmTokenStore().getShopMemberGuid();
        return guid.isEmpty() ? null : guid;
    }
}
