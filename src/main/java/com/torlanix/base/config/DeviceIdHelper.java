package com.torlanix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the id of this installation: a UUID made on first use and stored in preferences.
 */
public class DeviceIdHelper {

    private static final String KEY_APP_UUID = "com.torlanix.app.uuid";

    private final SharedPreferences preferences;

    public DeviceIdHelper(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.device", Context.MODE_PRIVATE);
    }

    public String getAppUuid() {
        String uuid = preferences.getString(KEY_APP_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_APP_UUID, uuid).apply();
        }
        return uuid;
    }
}
