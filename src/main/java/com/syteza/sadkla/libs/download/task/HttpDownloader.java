/*
 * Fetches one URL into a file with a single GET, resuming at downloadedBytes through a Range
 * header and writing at that offset with RandomAccessFile. downloadedBytes and totalBytes are
 * public counters updated as data arrives, and they keep their values after a failure so the next
 * download call resumes. Each call builds its own client and shuts it down before returning a
 * status code.
 */
package com.syteza.sadkla.libs.download.task;

import android.content.Context;

import com.syteza.sadkla.libs.core.net.FileSizeUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpDownloader {

    private Context context;

    /** 文件下载地址 **/
    private String url;

    public long downloadedBytes = 0;

    public long totalBytes = 0;

    /**
     * 要存储文件的对象
     */
    private File file;

    public HttpDownloader(Context context, String url, File file) {
        this(context, url, file, 0);
    }

    /**
     * A negative downloadedAlready is ignored and the offset stays 0.
     */
    public HttpDownloader(Context context, String url, File file, long downloadedAlready) {
        this.context = context.getApplicationContext();
        this.url = url;
        if (downloadedAlready >= 0) {
            downloadedBytes = downloadedAlready;
        }
        this.file = file;
    }

    /**
     * Checked by the copy loop before each read; download sets it true on entry and false on exit.
     */
    private boolean running = true;

    /**
     * 返回值: 0 下载完成, -1 HTTP状态错误, -2 缺少地址或文件, -3 下载不完整, -4 出现异常
     */
    public final int download() {

        InputStream inputStream = null;
        DefaultHttpClient httpClient = null;
        HttpGet httpGet = null;
        RandomAccessFile oSavedFile = null;
        try {
            if (this.url == null) {
                return -2;
            }
            if (this.file == null) {
                return -2;
            }
            running = true;
            httpClient = FileSizeUtil.createHttpClient(context);
            // 初始化GET请求
            httpGet = new HttpGet(this.url);
            long localFileLength = this.downloadedBytes;
            if(localFileLength > 0) {
                // Asks for the rest of the file from the saved offset; for example, 4096 gives
                // bytes=4096-.
                httpGet.setHeader("RANGE", String.format("bytes=%d-", localFileLength));
            }

            HttpResponse httpResponse = httpClient.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode < 200 || statusCode >= 300) {
                return -1;
            } else {
                // The content length is negative when the server does not state it.
                long fileSize = httpResponse.getEntity().getContentLength();
                // A 200 reply to a ranged request means the server sent the whole body, so the
                // download restarts from byte 0.
                if (statusCode == 200 && localFileLength > 0) {
                    if (file.length() != localFileLength) {
                        //文件长度不同,删除老文件
                        file.delete();

                    }
                    // Both counters restart so the write offset and totalBytes match the full
                    // body.
                    localFileLength = 0;
                    downloadedBytes = 0;

                }
                try {
                    if(localFileLength == 0){
                        // With an unknown length (-1), any non-empty leftover counts as larger and
                        // is removed.
                        if(file.exists() && file.isFile() && file.length() > fileSize){
                            //从头下载时已有文件比内容大,删除老文件
                            file.delete();
                        }
                    }
                } catch (Throwable e) {
                }
                // Mode rw creates the file if needed; seeking to the offset places new bytes after
                // the kept prefix.
                oSavedFile = new RandomAccessFile(file, "rw");
                oSavedFile.seek(localFileLength);

                // Bytes already held plus this reply's length: 4096 held and a 6000-byte partial
                // reply give 10096.
                totalBytes = downloadedBytes + fileSize;
                inputStream = httpResponse.getEntity().getContent();
                int bufferSize = 2048;
                byte[] buffer = new byte[bufferSize];
                int byteCount;

                while (running) {

                    byteCount = inputStream.read(buffer);


                    // read returns -1 at the end of the stream; 0 is also taken as the end.
                    if (byteCount <= 0) {
                        break;
                    }

                    oSavedFile.write(buffer, 0, byteCount);
                    downloadedBytes += byteCount;

                }
                // With no stated length, the received count becomes the total, so a stream that
                // ended normally passes the check below.
                if (fileSize < 0 && running) {
                    totalBytes = downloadedBytes;
                }
                // Expecting 10096 but holding 9000 returns -3; the partial bytes stay in the file.
                if(totalBytes == downloadedBytes){
                    //下载完成
                }else{
                    //下载不完整

                    return -3;
                }

            }
        } catch (Throwable e) {
            // Any failure, including a drop mid-read, gives -4; downloadedBytes keeps the bytes
            // already written.
            running = false;
            return -4;
        } finally {
            // Each release step has its own guard so one failure does not skip the rest.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable e) {
            }
            try {
                if (oSavedFile != null) {
                    oSavedFile.close();
                }
            } catch (Throwable e) {

            }
            try {
                if (httpGet != null) {
                    httpGet.abort();
                }
            } catch (Throwable e) {

            }
            try {
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (Throwable e) {
            }
            running = false;
        }

        return 0;

    }

}
