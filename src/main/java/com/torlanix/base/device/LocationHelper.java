/*
 * Returns the first non-null last known location from the enabled providers, in the order
 * LocationManager lists them, or null when there is none. isLocationEnabled runs the same lookup,
 * so both methods give the same answer for the same state.
 */
package com.torlanix.base.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.torlanix.TorlaNixApplication;

/**
 * The device's last known location, when the app may read it.
 */
public final class LocationHelper {

    private static final LocationHelper INSTANCE = new LocationHelper();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /** True when a location is known, so getLocation gives one. */
    public boolean isLocationEnabled() {
        return getLocation() != null;
    }

    /**
     * The lint warning is silenced because the catch below handles a missing permission.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        LocationManager manager = (LocationManager) TorlaNixApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers, so when none is enabled the loop
            // does not run and the method returns null.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
