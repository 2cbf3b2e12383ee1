package com.syteza.sadkla.libs.adsbase;

import com.syteza.sadkla.libs.core.crypto.Crypto;

import java.util.Locale;

/**
 * Provides decrypted ad unit IDs and picks one ID of each pair
 * depending on the selection mode and the device's region.
 */
public class AdsConfig {

    /** The selection mode: 0 picks by region, 1 always picks the second ID, any other value the first. */
    protected static int mode = 2;

    public static String getBannerId() {
        return pickByRegion(
                Crypto.decrypt("", "android", "androida".getBytes()),
                Crypto.decrypt("", "android", "androida".getBytes())
        );
    }

    public static String getInterstitialId() {
        return pickByRegion(
                Crypto.decrypt("", "android", "androida".getBytes()),
                Crypto.decrypt("", "android", "androida".getBytes())
        );
    }

    public static String getRewardId() {
        return pickByRegion(
                Crypto.decrypt("", "android", "androida".getBytes()),
                Crypto.decrypt("", "android", "androida".getBytes())
        );
    }

    public static String getSplashId() {
        return pickByRegion(
                Crypto.decrypt("", "android", "androida".getBytes()),
                Crypto.decrypt("", "android", "androida".getBytes())
        );
    }

    public static String getNativeId() {
        return pickByRegion(
                Crypto.decrypt("", "android", "androida".getBytes()),
                Crypto.decrypt("", "android", "androida".getBytes())
        );
    }

    public static String getFeedId() {
        return pickByRegion(
                Crypto.decrypt("", "android", "androida".getBytes()),
                Crypto.decrypt("", "android", "androida".getBytes())
        );
    }
    /**
     * Selects the ad unit ID based on the selection mode and region.
     *
     * @param regular The ID used by default.
     * @param fallback The ID used in mode 1, or in mode 0 when the device reports a country.
     * @return The selected ad unit ID string.
     */
    public static String pickByRegion(String regular, String fallback) {
        switch (mode) {
            case 1: return fallback;
            case 0:
                return (Locale.getDefault().getCountry() == null ||
                        Locale.getDefault().getCountry().toUpperCase().equals("")) ? regular : fallback;
            default: return regular;
        }
    }

    /** Resets the selection mode back to 2. */
    public static void resetMode() {
        mode = 2;
    }
}
