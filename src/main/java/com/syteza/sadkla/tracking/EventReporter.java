/*
 * Uploads stored events and keeps times the server returns. sendPendingEvents runs up to ten
 * rounds. Each round loads up to 20 session (type 1) and 50 action (type 2) records. Each session
 * record is sent by its own GET and deleted on success; then all action records are posted as one
 * gzip body and deleted when accepted. The "c" field of the JSON reply decides success, and a
 * session reply may also carry server and first-report times, which are saved as TimeRecords for
 * later session events. The save methods only write to the database and send nothing.
 */
package com.syteza.sadkla.tracking;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class EventReporter {

    /**
     * Returns true for reply code 0, and also for -1000 or -1001, so the caller deletes the record
     * in those cases too. Any network, JSON or missing-field failure returns false and leaves the
     * record for a later round.
     */
    private static boolean sendActiveEvent(Context context, EventRecord eventRecord) {
        if (eventRecord == null) {
            return false;
        }
        HttpClient client = null;
        try {
            JSONObject response;
            int code;
            try {
                client = new DefaultHttpClient(createHttpParams());
                // devices outside mainland China use the global endpoint
                String url = (Locale.getDefault().getCountry() != null
                        && !Locale.getDefault().getCountry().toUpperCase().equals("CN")
                        ? "http://intl.stats.example/v1/active?"
                        : "http://cn.stats.example/v1/active?") + eventRecord.params;
                url = toServer(url);
                String body = EntityUtils.toString(client.execute(new HttpGet(url)).getEntity());
                response = new JSONObject(body);
                code = response.getInt("c");
            } catch (Throwable t) {
                return false;
            }
            if (code == 0) {
                long ts = 0L;
                long ft;
                try {
                    if (!response.isNull("ts")) {
                        ts = response.getLong("ts");
                    }
                    // A missing or null field leaves the value 0, which skips saving it below. A
                    // parse error zeroes ft only and keeps any ts already read.
                    ft = !response.isNull("ft") ? response.getLong("ft") : 0L;
                } catch (Throwable t) {
                    ft = 0L;
                }
                // the server returns times in seconds; store them in milliseconds
                try {
                    TimeRecordStore store = TimeRecordStore.getInstance(context);
                    List records = null;
                    // ts is saved as TimeRecord type 2 and ft as type 1 for this app key, reusing
                    // an existing record so each key keeps one of each; ts 1234 becomes 1234000.
                    // Failures here are swallowed, and the send still counts as successful.
                    if (ts > 0L) {
                        TimeRecord record = store.find(2, eventRecord.appKey);
                        if (record == null) {
                            record = new TimeRecord();
                            record.type = 2;
                            record.appKey = eventRecord.appKey;
                        }
                        record.time = ts * 1000L;
                        records = new ArrayList();
                        records.add(record);
                    }
                    if (ft > 0L) {
                        TimeRecord record = store.find(1, eventRecord.appKey);
                        if (record == null) {
                            record = new TimeRecord();
                            record.type = 1;
                            record.appKey = eventRecord.appKey;
                        }
                        record.time = 1000L * ft;
                        if (records == null) {
                            records = new ArrayList();
                        }
                        records.add(record);
                    }
                    if (records != null) {
                        store.saveAll(records);
                    }
                } catch (Throwable t) {
                }
                return true;
            }
            return code == -1000 || code == -1001;
        } finally {
            try {
                client.getConnectionManager().shutdown();
            } catch (Throwable t) {
            }
        }
    }

    /** A placeholder ".example" host stands for the server of the "welrolin.server" setting. */
    private static String toServer(String url) {
        String server = System.getProperty("welrolin.server");
        int path = url.indexOf('/', url.indexOf("://") + 3);
        if (server == null || server.length() == 0 || path < 0 || !url.substring(0, path).endsWith(".example")) {
            return url;
        }
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + url.substring(path);
    }

    /**
     * Writes one line per record: its params plus a tsp field giving its age in whole seconds. A
     * record stored 65,400 ms ago gets tsp=65. The UTF-8 text is gzipped and POSTed. Returns false
     * for empty input, any failure, or a reply code other than 0, -1000 or -1001.
     */
    private static boolean sendBatch(List records) {
        if (records == null || records.size() <= 0) {
            return false;
        }
        HttpClient client = null;
        ByteArrayOutputStream bytes = null;
        GZIPOutputStream gzip = null;
        try {
            long now = System.currentTimeMillis();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < records.size(); i++) {
                EventRecord record = (EventRecord) records.get(i);
                if (record != null) {
                    // Math.abs keeps the age non-negative if the device clock has moved back past
                    // the stored timestamp.
                    long age = Math.abs(now - record.timestamp);
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    builder.append(record.params).append("&tsp=").append(age / 1000L);
                }
            }
            if (builder.length() <= 0) {
                return false;
            }
            client = new DefaultHttpClient(createHttpParams());
            String url = Locale.getDefault().getCountry() != null
                    && !Locale.getDefault().getCountry().toUpperCase().equals("CN")
                    ? "http://intl.stats.example/v1/batch_event"
                    : "http://cn.stats.example/v1/batch_event";
            HttpPost post = new HttpPost(toServer(url));
            post.addHeader("Content-Encoding", "gzip");
            bytes = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bytes);
            try {
                gzip.write(builder.toString().getBytes("UTF-8"));
            } catch (Throwable t) {
            }
            // The gzip stream must be closed before the bytes are read, because closing writes the
            // trailer that completes the compressed data.
            gzip.close();
            post.setEntity(new ByteArrayEntity(bytes.toByteArray()));
            String body = EntityUtils.toString(client.execute(post).getEntity());
            int code = new JSONObject(body).getInt("c");
            return code == 0 || code == -1000 || code == -1001;
        } catch (Throwable t) {
            return false;
        } finally {
            try {
                if (bytes != null) {
                    bytes.close();
                }
                if (gzip != null) {
                    gzip.close();
                }
            } catch (Throwable t) {
            }
            try {
                client.getConnectionManager().shutdown();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Connect and read timeouts are both 30 seconds, and redirects are followed.
     */
    private static HttpParams createHttpParams() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        HttpClientParams.setRedirecting(httpParams, true);
        return httpParams;
    }

    /**
     * Stops early once both loads return null, meaning no rows of either type remain. Rows whose
     * send fails stay stored and are loaded again in later rounds of the same call, up to ten
     * rounds.
     */
    public static synchronized void sendPendingEvents(Context context) {
        EventDatabaseHelper databaseHelper;
        try {
            databaseHelper = EventDatabaseHelper.getInstance(context);
        } catch (Throwable t) {
            return;
        }
        for (int i = 0; i < 10; i++) {
            try {
                List activeEvents = databaseHelper.loadEvents(1, 20);
                List records = databaseHelper.loadEvents(2, 50);
                if (activeEvents == null && records == null) {
                    break;
                }
                if (activeEvents != null && activeEvents.size() > 0) {
                    for (int j = 0; j < activeEvents.size(); j++) {
                        EventRecord eventRecord = (EventRecord) activeEvents.get(j);
                        if (sendActiveEvent(context, eventRecord)) {
                            databaseHelper.deleteEvent(eventRecord);
                        }
                    }
                }
                if (sendBatch(records)) {
                    databaseHelper.deleteEvents(records);
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Wraps one record in a list and stores it. Returns false for a null record or any database
     * failure, and never throws.
     */
    public static synchronized boolean saveEvent(Context context, EventRecord record) {
        boolean bool = false;
        if (record != null) {
            try {
                List records = new ArrayList(1);
                records.add(record);
                if (EventDatabaseHelper.getInstance(context).saveEvents(records)) {
                    bool = true;
                }
            } catch (Throwable t) {
            }
        }
        return bool;
    }

    /**
     * Same as saveEvent for a whole list, but not synchronized on this class; the helper's own
     * lock still serializes the database writes.
     */
    public static boolean saveEvents(Context context, List records) {
        boolean bool = false;
        if (records != null) {
            try {
                if (EventDatabaseHelper.getInstance(context).saveEvents(records)) {
                    bool = true;
                }
            } catch (Throwable t) {
            }
        }
        return bool;
    }
}
