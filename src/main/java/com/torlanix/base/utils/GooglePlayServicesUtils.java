/*
 * Checks Google Play services on the device: true only when GoogleApiAvailability reports
 * ConnectionResult.SUCCESS, and false for every other status.
 */
package com.torlanix.base.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class GooglePlayServicesUtils {

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }
}
