package com.syteza.sadkla.libs.system;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Utility class providing common storage-related functionality for Android applications.
 * Offers static methods for checking external storage availability, space, and paths.
 * All methods except {@link #isMounted()} include exception handling for safety.
 */
public final class StorageUtil
{
	/**
	 * Checks whether the external storage media is currently mounted in a readable or read-write state.
	 *
	 * @return true if external storage is mounted (read/write or read-only); false otherwise
	 */
	public static boolean isMounted()
	{
		final String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED) ||
		state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	}
	
	/**
	 * Determines if the app can access the external storage. Checks that the storage is mounted
	 * writable and that the app has storage permissions.
	 *
	 * @param c The context to use for permission checks.
	 * @return true if external storage is mounted read/write (i.e. is ready) and the app has storage permissions.
	 */
	public static boolean isAvailable(final Context c)
	{
		try
		{
			if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) )
			{
				if ( PermissionUtil.hasStoragePermission(c) )
					return true;
			}
			return false;
		}
		catch ( final Throwable t )
		{
			return false;
		}
	}
	
	/**
	 * Checks if there is enough available space on the external storage to accommodate writing the given number of bytes.
	 *
	 * @param c The context to use for permission checks.
	 * @param size The amount of data in bytes to check against available storage.
	 * @return true if the storage is available and contains at least 'size' bytes of free space; false otherwise.
	 */
	public static boolean hasSpace(final Context c, final long size)
	{
		boolean hasSpace = false;
		
		try
		{
			if ( isAvailable(c) )
			{
				final String path = Environment.getExternalStorageDirectory().getPath();
				final StatFs statFs = new StatFs(path);
				long available =
				(long) statFs.getAvailableBlocks() * statFs.getBlockSize();
				if ( available < 0 ) { available = Math.abs(available); }
				if ( available >= size )
					hasSpace = true;
			}
		}
		catch ( final Throwable t )
		{
			hasSpace = false;
		}
		
		return hasSpace;
	}
	
	/**
	 * Retrieves the total size of the external storage.
	 *
	 * @return The total size of the external storage in bytes, or 0 on error.
	 */
	public static long getTotalSize()
	{
		long totalSize = 0;
		
		try
		{
			final String path = Environment.getExternalStorageDirectory().getPath();
			final StatFs statFs = new StatFs(path);
			totalSize =
			(long) statFs.getBlockCount() * statFs.getBlockSize();
			if ( totalSize < 0 ) { totalSize = Math.abs(totalSize); }
		}
		catch ( final Throwable t )
		{
			totalSize = 0;
		}
		
		return totalSize;
	}
	
	/**
	 * Gets the available space on external storage. Returns 0 if not available or on error.
	 *
	 * @param c The context to use for permission checks.
	 * @return The available size in bytes
	 */
	public static long getAvailableSize(final Context c)
	{
		long availableSize = 0;
		
		try
		{
			if ( isAvailable(c) )
			{
				final String path = Environment.getExternalStorageDirectory().getPath();
				final StatFs statFs = new StatFs(path);
				availableSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
				if ( availableSize < 0 ) { availableSize = Math.abs(availableSize); }
			}
		}
		catch ( final Throwable t )
		{
			availableSize = 0;
		}
		
		return availableSize;
	}
	
	/**
	 * Gets the path to the primary external storage directory.
	 * Returns null if the path cannot be determined.
	 *
	 * @return The path to the external storage directory, or null if not available.
	 */
	public static String getStoragePath()
	{
		String path = null;
		
		try
		{
			path = Environment.getExternalStorageDirectory().getPath();
		}
		catch ( final Throwable t )
		{
			path = null;
		}
		
		return path;
	}
}
