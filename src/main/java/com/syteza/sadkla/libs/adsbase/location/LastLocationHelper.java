/*
 * Holds one process-wide last known location taken from the network provider. The first
 * getInstance call creates the singleton. If location permission is granted, the constructor reads
 * LocationManager's last known network fix and stores it only when it is non-null and not at 0,0.
 * getLastLocation just reads the static field, so it returns null until getInstance has run and
 * found a usable fix.
 */
package com.syteza.sadkla.libs.adsbase.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.syteza.sadkla.libs.system.PermissionUtil;

public final class LastLocationHelper {

	private static LastLocationHelper instance = null;

	private Context context = null;
	/**
	 * Static, so it outlives the instance; once it is set, the constructor skips the lookup.
	 */
	private static Location lastLocation = null;

	private LastLocationHelper(Context context) {
		// Keeps the application context rather than the context the caller passed in.
		this.context = context.getApplicationContext();
		Context ctx = this.context;
		try {
			if (lastLocation != null) {
				return;
			}
			if (!PermissionUtil.hasPermission(ctx,
					Manifest.permission.ACCESS_COARSE_LOCATION)
					&& !PermissionUtil.hasPermission(ctx,
							Manifest.permission.ACCESS_FINE_LOCATION)) {
				return;
			}
			LocationManager lm = (LocationManager) ctx
					.getSystemService(Context.LOCATION_SERVICE);
			if (lm != null) {
				Location location;
				try {
					location = lm
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					// A fix at exactly 0,0 is treated as no location and is not stored.
					if (location != null
							&& (location.getLongitude() == 0.0 && location
									.getLatitude() == 0.0)) {
						return;
					}
					if (location != null
							&& (location.getLatitude() != 0.0 || location
									.getLongitude() != 0.0)) {
						lastLocation = location;
						return;
					} else {
						return;
					}

				} catch (Throwable e) {
				}
			}
		} catch (Throwable e) {
		}
	}

	public static Location getLastLocation() {
		if (lastLocation != null
				&& (lastLocation.getLongitude() != 0.0 || lastLocation
						.getLatitude() != 0.0)) {
			return lastLocation;
		}
		return null;
	}

	/**
	 * Later calls ignore ctx and return the instance created by the first call.
	 */
	public static LastLocationHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new LastLocationHelper(ctx);
		}
		return instance;
	}

}
