/*
 * Stores the signed-in member's shop guid, member card id and push token in the private
 * "com.torlanix.gcm" preferences file, each under its own key constant. The constructor gets its
 * context from TorlaNixApplication. MemberIdManager makes a new store on each call and treats the
 * "" default of getShopMemberGuid as no member.
 */
package com.torlanix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member's ids and the push token the shop's server has stored for this app.
 */
public class GcmTokenStore {

    public static final String KEY_GCM_TOKEN = "com.torlanix.gcm.token";
    public static final String KEY_SHOP_MEMBER_GUID = "com.torlanix.member.guid";
    public static final String KEY_MEMBER_CARD_ID = "com.torlanix.member.card.id";

    private final SharedPreferences preferences;

    public GcmTokenStore() {
        preferences = TorlaNixApplication.getContext()
                .getSharedPreferences("com.torlanix.gcm", Context.MODE_PRIVATE);
    }

    /**
     * Tells an absent key apart from a stored "" or -1, which the getters' defaults cannot do.
     */
    public boolean hasValue(String key) {
        return preferences.contains(key);
    }

    /** -1 when no member card is stored. */
    public int getMemberCardId() {
        return preferences.getInt(KEY_MEMBER_CARD_ID, -1);
    }

    public String getShopMemberGuid() {
        return preferences.getString(KEY_SHOP_MEMBER_GUID, "");
    }

    public void saveMember(String shopMemberGuid, int memberCardId) {
        // Both ids go in one edit, so they are stored together, and commit() writes them before
        // returning.
        preferences.edit().putString(KEY_SHOP_MEMBER_GUID, shopMemberGuid)
                .putInt(KEY_MEMBER_CARD_ID, memberCardId).commit();
    }

    public void saveGcmToken(String token) {
        preferences.edit().putString(KEY_GCM_TOKEN, token).commit();
    }
}
