/*
 * Builds and memoizes the disk stores behind the ad caches: three external-storage stores, each
 * with its own size and age limits, and fallbacks in the app's internal files and cache
 * directories. Each public getter creates its external store once, then on every call asks
 * ExternalStorageCache.selectCache for a choice. That method returns the external store only if
 * enough space is free and the external root is usable; otherwise it returns the fallback. If
 * construction throws, the field stays null, so selection falls back and the next call retries
 * construction.
 */
package com.syteza.sadkla.libs.adsbase.cache.storage;

import android.content.Context;

import com.syteza.sadkla.libs.core.crypto.Crypto;

public final class CacheFactory {

	private static ExternalStorageCache smallCache;
	private static ExternalStorageCache largeCache;
	private static ExternalStorageCache mediumCache;

	private static ExternalStorageCache filesDirCache;
	private static ExternalStorageCache cacheDirCache;

	public static ExternalStorageCache getSmallCache(final Context context) {
		if (smallCache == null) {
			try {
				// The age limit is in milliseconds: 30 * 24 * 3600 is 2,592,000, and multiplying
				// by the long 1000L gives 2,592,000,000. That exceeds the int maximum of
				// 2,147,483,647, so the L suffix is what keeps the arithmetic from wrapping.
				smallCache = new ExternalStorageCache(
						ExternalStorageCache.getExternalDir(Crypto.decrypt("4YCWf8AVOTaChWXfMPOKejlvtgQk4d/Y5pL8pbqh0m7o0pCFvz/q8w==", "android", "androida".getBytes())),
						100 * 1024 * 1024, // 100M
						30 * 24 * 3600 * 1000L); // 30天
			} catch (Throwable t) {
			}
		}

		// Requires 10 MB free before choosing external storage; otherwise the store in the app's
		// cache directory is returned.
		return ExternalStorageCache.selectCache(context, smallCache, getCacheDirCache(context),
				10 * 1024 * 1024); // 10M
	}

	public static ExternalStorageCache getLargeCache(final Context context) {
		if (largeCache == null) {
			try {
				largeCache = new ExternalStorageCache(
						ExternalStorageCache.getExternalDir(Crypto.decrypt("gDjniSQiU4oURdx5U95i19t0Vy9ZFPMbb+1GHqQ+HTqo6dzwTAeIRw==", "android", "androida".getBytes())),
						300 * 1024 * 1024, // 300M
						30 * 24 * 3600 * 1000L); // 30天
			} catch (Throwable t) {
			}
		}

		return ExternalStorageCache.selectCache(context, largeCache, getCacheDirCache(context),
				20 * 1024 * 1024); // 20M
	}

	/**
	 * Same size cap as the large store but a 5-day age limit (432,000,000 ms). Unlike the other
	 * two, its fallback is the app's files directory, and it needs 100 MB free.
	 */
	public static ExternalStorageCache getMediumCache(final Context context) {
		if (mediumCache == null) {
			try {
				mediumCache = new ExternalStorageCache(
						ExternalStorageCache.getExternalDir(Crypto.decrypt("sqYCfCfpmyOFPscBqc1QRQjcdMuFDVmqwsTdPqviHYh9N4mcLbZutw==", "android", "androida".getBytes())),
						300 * 1024 * 1024, // 300M
						5 * 24 * 3600 * 1000L); // 5天
			} catch (Throwable t) {
			}
		}

		return ExternalStorageCache.selectCache(context, mediumCache, getFilesDirCache(context),
				100 * 1024 * 1024); // 100M
	}

	private static ExternalStorageCache getFilesDirCache(final Context context) {
		if (filesDirCache == null) {
			try {
				// Both fallbacks pass -1 for the size and age limits, instead of the explicit
				// values the external stores use.
				filesDirCache = new ExternalStorageCache(context.getFilesDir(), -1, -1);
			} catch (Throwable t) {
			}
		}

		return filesDirCache;
	}

	private static ExternalStorageCache getCacheDirCache(final Context context) {
		if (cacheDirCache == null) {
			try {
				cacheDirCache = new ExternalStorageCache(context.getCacheDir(), -1, -1);
			} catch (Throwable t) {
			}
		}

		return cacheDirCache;
	}

}
