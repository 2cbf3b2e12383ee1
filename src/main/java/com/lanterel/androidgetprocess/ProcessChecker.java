/*
 * Reports whether a process with the given name is running by trying three sources in turn and
 * stopping at the first match. The sources are the ActivityManager's running app processes,
 * compared by process name; the AndroidProcesses library's list, compared by package name; and the
 * text output of an external command. Each later source runs only while running is still false, so
 * a match in an earlier list skips launching the command.
 */
package com.lanterel.androidgetprocess;

import android.app.ActivityManager;
import android.content.Context;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

public final class ProcessChecker {
    public static boolean isProcessRunning(String processName, Context context) {
        boolean running = false;
        // Comparison is exact and case-sensitive, and a null processName would throw here because
        // equals is called on it.
        Iterator<ActivityManager.RunningAppProcessInfo> runningProcesses = ((ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
        while (runningProcesses.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = runningProcesses.next();
            if (processName.equals(info.processName)) {
                running = true;
                break;
            }
        }
        if (!running) {
            Iterator<AndroidAppProcess> appProcesses = AndroidProcesses.getRunningAppProcesses().iterator();
            while (appProcesses.hasNext()) {
                AndroidAppProcess appProcess = appProcesses.next();
                if (processName.equals(appProcess.getPackageName())) {
                    appProcess.getPackageName();
                    running = true;
                    break;
                }
            }
        }
        if (!running) {
            // Last resort: search the output of an external command for the process name.
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new String[]{"", "", "" + processName});
                InputStream inputStream = process.getInputStream();
                process.getOutputStream();
                String output = IOUtils.toString(inputStream);
                // Flag 2 is Pattern.CASE_INSENSITIVE, and quote makes dots and other symbols in
                // the name match literally; the search also matches the name inside longer names.
                if (Pattern.compile(Pattern.quote(processName), 2).matcher(output).find()) {
                    running = true;
                }
            } catch (IOException e) {
                // An I/O failure leaves running false, and the finally block still destroys any
                // process that was started.
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        return running;
    }
}
