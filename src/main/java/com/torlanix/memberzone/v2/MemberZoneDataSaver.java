/*
 * Persists, in the private preferences file com.torlanix.memberzone, the CRM card id as JSON and
 * the level name from a member zone load, and reads them back.
 */
package com.torlanix.memberzone.v2;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.TorlaNixApplication;
import com.torlanix.data.JsonHelper;
import com.torlanix.memberzone.v2.model.MemberZoneData;

/**
 * Keeps the member's CRM member card and level name from the last member zone load.
 */
public class MemberZoneDataSaver {

    private final SharedPreferences preferences = TorlaNixApplication.application
            .getSharedPreferences("com.torlanix.memberzone", Context.MODE_PRIVATE);

    public void save(MemberZoneData data) {
        CrmMemberCard card = new CrmMemberCard();
        // Zero unless the CRM knows the member and a card came: hasCrmData false with card id 12
        // stores 0.
        card.Data.MemberCardId = data.hasCrmData && data.memberCard != null ? data.memberCard.MemberCardId : 0;
        preferences.edit()
                .putString("crmMemberCard", JsonHelper.gson.toJson(card))
                .putString("levelName", data.memberCard == null ? null : data.memberCard.MemberCardName)
                .apply();
    }

    public CrmMemberCard getCrmMemberCard() {
        // Nothing stored gives null here, which falls back to a new card whose id is 0.
        CrmMemberCard card = JsonHelper.gson.fromJson(preferences.getString("crmMemberCard", null), CrmMemberCard.class);
        return card != null ? card : new CrmMemberCard();
    }

    /** The member's level name, or null before the first load. */
    public String getLevelName() {
        return preferences.getString("levelName", null);
    }

    public static class CrmMemberCard {
        public Card Data = new Card();

        public static class Card {
            public int MemberCardId;
        }
    }
}
