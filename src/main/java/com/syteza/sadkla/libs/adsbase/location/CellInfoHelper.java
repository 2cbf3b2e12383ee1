/*
 * Builds a pipe-separated string describing the device's serving cell and caches it for the
 * process. getCellInfo needs coarse or fine location permission. It reads the operator code
 * (MCC/MNC) from TelephonyManager and, when that is unavailable, falls back to the subscriber ID
 * prefix. It then takes the GSM cell ID and LAC or, for CDMA, the base station, network and system
 * IDs found by reflection. Values are kept in static fields so later calls can return them, and an
 * empty string means no permission, an unhandled phone type or a failure.
 */
package com.syteza.sadkla.libs.adsbase.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.syteza.sadkla.libs.system.PermissionUtil;

import java.lang.reflect.Method;

public final class CellInfoHelper {

	/**
	 * Cached result; a null or empty value counts as not cached, so the next call computes the
	 * string again.
	 */
	private static String cachedCellInfo;
	/**
	 * Each cell value starts at -1, meaning not read yet; the checks below treat any negative
	 * value as missing.
	 */
	private static int cellId = -1;
	private static int lac = -1;
	private static int baseStationId = -1;
	private static int systemId = -1;
	private static int networkId = -1;

	/**
	 * Synchronized on the class so the static cache and cell fields are read and written by one
	 * thread at a time. GSM results look like 0|mcc|mnc|cid|lac and CDMA results like
	 * 1|mcc|mnc|bid|nid|sid.
	 */
	@SuppressLint("MissingPermission")
	@SuppressWarnings("deprecation")
	public synchronized static String getCellInfo(Context ctx) {
		String cache = cachedCellInfo;
		String cellInfo = "";
		if (!TextUtils.isEmpty(cache)) {
			return cache;
		}

		// Either location permission is enough; with neither, the method returns an empty string
		// and caches nothing.
		if (!PermissionUtil.hasPermission(ctx,
				Manifest.permission.ACCESS_COARSE_LOCATION)
				&& !PermissionUtil.hasPermission(ctx,
						Manifest.permission.ACCESS_FINE_LOCATION)) {
			return "";
		}
		GsmCellLocation gcl = null;
		CellLocation cl = null;

		try {

			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				String mcc = "";
				String mnc = "";
				try {
					// The first three characters are taken as the MCC and the rest as the MNC, so
					// "12345" gives mcc "123" and mnc "45"; a code of three or fewer characters
					// leaves both empty.
					String networkOperator = tm.getNetworkOperator().trim();
					if (networkOperator.length() > 3) {
						mcc = networkOperator.substring(0, 3);
						mnc = networkOperator.substring(3);
					}
				} catch (Throwable e) {
				}
				// Fall back to the IMSI prefix when the operator code is unavailable
				if (mcc.length() == 0 || mnc.length() == 0) {
					try {
						// Needs more than five characters; characters 0 to 3 become the MCC and 3
						// to 5 the MNC, so this path always yields a two-digit MNC.
						String subscriberId = tm.getSubscriberId();
						if (subscriberId != null) {
							String tempCoperator = subscriberId.trim();
							if (tempCoperator.length() > 5) {
								mcc = tempCoperator.substring(0, 3);
								mnc = tempCoperator.substring(3, 5);
							}
						}
					} catch (Throwable e) {
					}
				}
				int phoneType = tm.getPhoneType();
				if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
					// Reuses a cell ID and LAC from an earlier call only when both are
					// non-negative.
					if (cellId >= 0 && lac >= 0) {
						cellInfo = "0|" + mcc + "|" + mnc + "|" + cellId + "|"
								+ lac;
						cachedCellInfo = cellInfo;
						return cellInfo;
					}

					// The cast expects a GsmCellLocation on a GSM phone; any exception lands in
					// the outer catch and yields an empty result.
					gcl = (GsmCellLocation) tm.getCellLocation();
					if (gcl != null) {
						cellId = gcl.getCid();
						lac = gcl.getLac();
					}
					// Unlike the check above, one non-negative value is enough here, so the string
					// can carry -1 for the other field, e.g. 0|123|45|-1|678.
					if (cellId >= 0 || lac >= 0) {
						cellInfo = "0|" + mcc + "|" + mnc + "|" + cellId + "|"
								+ lac;
						cachedCellInfo = cellInfo;
						return cellInfo;
					}
				} else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
					if (baseStationId >= 0 && networkId >= 0 && systemId >= 0) {
						cellInfo = "1|" + mcc + "|" + mnc + "|" + baseStationId
								+ "|" + networkId + "|" + systemId;
						cachedCellInfo = cellInfo;
						return cellInfo;
					}

					// CDMA cell data is read reflectively from the CellLocation
					cl = tm.getCellLocation();
					// A null cell location throws here, and the outer catch turns that into an
					// empty result.
					Method[] methods = cl.getClass().getMethods();
					if (methods != null) {
						// Finds the CDMA getters by name among the public methods and invokes
						// them, overwriting the static fields with whatever they return.
						for (int n = 0; n < methods.length; n++) {
							Method method = methods[n];
							if (method != null) {
								if (method.getName().equals("getBaseStationId")) {
									baseStationId = (Integer) method.invoke(cl);
								} else if (method.getName().equals(
										"getNetworkId")) {
									networkId = (Integer) method.invoke(cl);
								} else if (method.getName().equals("getSystemId")) {
									systemId = (Integer) method.invoke(cl);
								}
							}
						}
					}
					// Any one non-negative ID is enough to build and cache the string.
					if (baseStationId >= 0 || networkId >= 0 || systemId >= 0) {
						cellInfo = "1|" + mcc + "|" + mnc + "|" + baseStationId
								+ "|" + networkId + "|" + systemId;
						cachedCellInfo = cellInfo;
						return cellInfo;
					}

				} else {
					// For other phone types the cache gets an empty string, which the isEmpty
					// check treats as uncached, so every call repeats the lookup.
					cachedCellInfo = "";
					return "";
				}
			}

		} catch (Throwable e) {
		}
		// Reached when the TelephonyManager is null, when every value is still negative, or after
		// any caught exception.
		return "";
	}

}
