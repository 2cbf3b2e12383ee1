/*
 * Validates a script request, builds a ScriptCallTask for a URL and hands it to a worker thread,
 * returning before the task runs. Callback id, event name and URL are required, in that order;
 * tag, timeout, cache flag and user agent are optional. When the local flag is 1, the URL is
 * treated as a path relative to the AdContent cache directory and must resolve inside it, or code
 * 2 comes back. Code 0 only means the task was queued, and a thrown error leaves the response
 * null.
 */
package com.syteza.sadkla.libs.adsbase.request.handler;

import android.content.Context;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.adsbase.bridge.task.ScriptCallTask;
import com.syteza.sadkla.libs.adsbase.data.model.AdContent;
import com.syteza.sadkla.libs.sdk.ThreadHelper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * 根据参数创建加载任务并交给后台线程执行
 */
public final class AdLoadHandler extends ParsedJsonResponder {

    /**
     * Unlike the sibling handlers, the catch does not reset resp. Code 0 is only assigned as the
     * final step, so an exception still leads to a null return.
     */
    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject args) {
        JSONObject resp = null;

        try {
            if (adHost == null) {
                resp = buildCodeJson(3);

            } else {
                Context ctx = adHost.getContext();
                if (ctx == null) {
                    resp = buildCodeJson(3);

                } else {
                    String callbackId = JsonUtils.getString(args, "", null);
                    if (callbackId == null) {
                        resp = buildCodeJson(2);
                    } else {
                        String tag;
                        try {
                            // The tag is read as a number first and turned into its decimal text,
                            // so 42 gives "42". If that read throws, the raw string form is used
                            // instead.
                            long lTag = JsonUtils.getLong(args, "", 0L);
                            tag = String.valueOf(lTag);

                        } catch (Throwable e2) {
                            tag = JsonUtils.getString(args, "", "");
                        }

                        String eventName = JsonUtils.getString(args, "", null);
                        if (eventName == null) {
                            resp = buildCodeJson(2);

                        } else {
                            String url = JsonUtils.getString(args, "", null);
                            if (url == null) {
                                resp = buildCodeJson(2);
                            } else {
                                long timeout = JsonUtils.getLong(args, "", 0L);

                                int cache = JsonUtils.getInt(args, "", 0);
                                String ua = JsonUtils.getString(args, "", "".trim() + "");

                                // Local mode is on only for the exact value 1. Any other number,
                                // or an absent field, keeps the URL as given.
                                boolean isLocal = (JsonUtils.getInt(args, "", 0) == 1);
                                boolean pathAllowed = true;
                                if (isLocal) {
                                    String cacheDir = AdContent.getCacheDir();
                                    // The check runs on the relative part before it is joined to
                                    // the directory. The joined string then replaces url for the
                                    // task.
                                    pathAllowed = isWithinDir(String.valueOf(cacheDir), url);
                                    url = "" + cacheDir + url;
                                }

                                // This early return bypasses resp and gives code 2 directly for
                                // paths that resolve outside the cache directory.
                                if (!pathAllowed) {
                                    return buildCodeJson(2);
                                }

                                ScriptCallTask task;
                                // Caching is on only when the cache argument equals 1.
                                boolean withCache = (cache == 1);

                                // A positive timeout is given in seconds and passed on in
                                // milliseconds, so 5 becomes 5000. Zero or a negative value picks
                                // the constructor without a timeout.
                                if (timeout > 0) {
                                    task = new ScriptCallTask(ctx, url, callbackId, eventName, tag,
                                            timeout * 1000L, withCache, ua, adHost.getWidth());
                                } else {
                                    task = new ScriptCallTask(ctx, url, callbackId, eventName, tag,
                                            withCache, ua, adHost.getWidth());
                                }

                                // This method does not wait for the task, so the code built next
                                // says nothing about the load's outcome.
                                ThreadHelper.runOnWorker(task);

                                resp = buildCodeJson(0);
                            }
                        }
                    }
                }
            }

        } catch (Throwable ignored) {
        }

        return resp;
    }

    /**
     * Both paths are canonicalized, so segments like ".." and symbolic links are resolved before
     * comparing. The target counts as inside when it equals the base or starts with the base plus
     * a separator. With base /data/cache, "/img.png" resolves to /data/cache/img.png and passes,
     * while "/../x" resolves to /data/x and fails. Relative "2" gives /data/cache2, which fails
     * because the prefix is /data/cache/. An IOException during resolution counts as outside.
     */
    private static boolean isWithinDir(String dir, String relative) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(dir + relative).getCanonicalFile();
            String basePath = base.getPath();
            String targetPath = target.getPath();
            if (targetPath.equals(basePath)) {
                return true;
            }
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
