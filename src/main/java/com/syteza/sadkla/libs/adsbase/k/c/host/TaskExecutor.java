/*
 * Task queue handed to ResponseFormatter.format; it reports its size and accepts Runnable tasks.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

public interface TaskExecutor {
	
	public int getQueueSize();
	
	public boolean post(Runnable task);
	
}
