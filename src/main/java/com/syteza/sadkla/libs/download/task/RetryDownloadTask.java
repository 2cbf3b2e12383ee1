/*
 * Retries an HttpDownloader into the temp file until it succeeds, fails or runs out of attempts,
 * and on success renames the temp file to the target. Before each attempt it waits 10 s whenever
 * the network is unavailable, and gives up after maxNetworkRetries waits. The outcome is read
 * through isSuccess, isMismatch and isFailed, which all return false while status is NONE.
 */
package com.syteza.sadkla.libs.download.task;

import android.content.Context;

import com.syteza.sadkla.libs.core.util.NetworkUtil;

import java.io.File;

public final class RetryDownloadTask implements Runnable {

    private Context context;

    /** 最大下载失败次数 **/
    private int maxAttempts = 8;

    /** 最大无网络等待次数 **/
    private int maxNetworkRetries = 10;

    public HttpDownloader downloader;

    /**
     * 要存储文件的信息
     */
    private File targetFile;

    private File tempFile;

    /**
     * 下载任务的主线程控制，主要是中断下载任务
     */
    public boolean running = false;

    private static final int NONE = 0;

    private static final int SUCCESS = 1;

    private static final int MISMATCH = 2;

    private static final int FAILED = 3;

    private int status = NONE;

    private RetryDownloadTask(Context context, String url, long downloadedBytes, File tempFile, File targetFile) {
        this.context = context.getApplicationContext();
        this.targetFile = targetFile;
        this.tempFile = tempFile;
        // The downloader writes only to the temp file; the target appears through the rename after
        // a complete download.
        downloader = new HttpDownloader(this.context, url, this.tempFile,
                downloadedBytes);
        running = true;
        status = NONE;
    }

    /**
     * Passes everything except the byte argument to the private constructor.
     */
    public RetryDownloadTask(Context context, String url, long downloadedBytes, File tempFile, File targetFile, byte marker) {
        this(context, url, downloadedBytes, tempFile, targetFile);
    }

    /**
     * Neither counter is reset, so both accumulate across repeated runs of the same instance.
     */
    private int attempt = 0;//尝试次数
    private int retry = 0; //重试次数

    @Override
    public void run() {
       try {
           while (running) {
               try {
                   /**
                    * 判断网络情况
                    */
                   if (!NetworkUtil.isNetworkAvailable(context)) {
                       // Each offline check costs one retry and a 10 s sleep; with
                       // maxNetworkRetries 10, ten such waits lead to FAILED.
                       retry++;
                       //没网络，等待10秒
                       try {
                           Thread.sleep(10000);
                       } catch (Throwable e) {
                       }
                   }

                   /**
                    * 如果仍然没有网络,则等待网络后继续下载
                    */
                   if (!NetworkUtil.isNetworkAvailable(context)) {
                       if (retry < maxNetworkRetries) {
                           // continue skips attempt++, so waiting for the network does not use up
                           // download attempts.
                           continue;
                       } else {
                           //没网络重试n次
                           this.running = false;
                           status = FAILED;
                           break;
                       }
                   }
               } catch (Throwable e) {
               }
               attempt++;

               try {
                   int ret = this.downloader.download();

                   // Results not listed, such as -4, leave running true, so the loop retries from
                   // the downloader's saved offset; a failed rename leaves status NONE and also
                   // loops.
                   switch (ret) {
                       case 0:
                           final File finalfile = this.targetFile;
                           boolean result = tempFile.renameTo(finalfile);
                           if (result) {
                               status = SUCCESS;
                               this.running = false;
                           }
                           break;
                       case -2:
                       case -1:
                           status = FAILED;
                           this.running = false;
                           break;
                       case -3:
                           status = MISMATCH;
                           this.running = false;
                           break;
                   }

               } catch (Throwable e) {
               }

               // Caps download calls at maxAttempts: eight -4 results in a row end with FAILED.
               if (attempt >= maxAttempts) {
                   status = FAILED;
                   this.running = false;
                   break;
               }
           }
       } catch (Throwable e) {
       }
    }

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public boolean isMismatch() {
        return status == MISMATCH;
    }

    public boolean isFailed() {
        return status == FAILED;
    }
}
