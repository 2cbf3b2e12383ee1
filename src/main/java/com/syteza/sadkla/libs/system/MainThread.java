package com.syteza.sadkla.libs.system;

import android.os.Handler;
import android.os.Looper;

/**
 * Utility class for managing execution on the main (UI) thread.
 * Provides a singleton instance with a Handler bound to the main Looper
 * for scheduling and posting tasks to the UI thread.
 *
 * <p>All methods are safe to call and include exception handling to prevent crashes.
 */
public final class MainThread
{
	/** Singleton instance of MainThread. */
	private static MainThread instance;
	/** Handler bound to the application's main Looper for UI thread operations. */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Returns the singleton instance of MainThread.
	 * Creates a new instance if one does not already exist.
	 * 
	 * <p>This method is synchronized to ensure thread-safe initialization of the singleton.
	 *
	 * @return The singleton instance of MainThread.
	 */
	public synchronized static MainThread getInstance()
	{
		try
		{
			if ( instance == null )
				instance = new MainThread();
		} catch ( final Throwable exception ) { }
		
		return instance;
	}
	
	/**
	 * Checks whether the current thread is the Android main (UI) thread.
	 * Compares the current Looper with the main Looper to determine this.
	 * 
	 * <p>Any exceptions during the check will cause the method to return false.
	 *
	 * @return true if called on the main thread, false otherwise.
	 */
	public static boolean isMainThread()
	{
		boolean is = false;
		
		try
		{
			if ( Looper.myLooper() == Looper.getMainLooper() )
				is = true;
		} catch ( final Throwable exception ) { }
		
		return is;
	}
	
	/**
	 * Private constructor to enforce singleton pattern.
	 * The handler is bound to the main Looper by its field initializer.
	 */
	private MainThread()
	{
	}
	
	/**
	 * Posts a Runnable to the main thread's message queue for sequential execution.
	 * The Runnable will be executed asynchronously on the UI thread.
	 * 
	 * <p>Returns false if the runnable is null or if posting fails.
	 *
	 * @param runnable The Runnable to execute on the main thread; must not be null.
	 * @return true if the Runnable was successfully posted to the queue, false otherwise.
	 */
	public final boolean post(final Runnable runnable)
	{
		boolean isPosted = false;
		
		try
		{
			if ( runnable != null )
				isPosted = handler.post(runnable);
		} catch ( final Throwable exception ) { }
		
		return isPosted;
	}
	
	/**
	 * Posts a Runnable to the main thread's message queue with a time delay.
	 * The Runnable will be executed on the UI thread after the specified delay in milliseconds.
	 * 
	 * <p>Returns false if posting fails.
	 *
	 * @param runnable The Runnable to execute on the main thread.
	 * @param delayInMillis The delay in milliseconds before the Runnable is executed.
	 * @return true if the Runnable was successfully posted to the queue, false otherwise.
	 */
	public final boolean postDelayed(final Runnable runnable, final long delayInMillis)
	{
		boolean isPosted = false;
		
		try
		{
			isPosted = handler.postDelayed(runnable, delayInMillis);
		} catch ( final Throwable exception ) { }
		
		return isPosted;
	}
}
