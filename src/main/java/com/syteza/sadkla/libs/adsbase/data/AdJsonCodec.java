/*
 * Converts an AdConfig and its nested parts (identity, details, schedule snapshot, package state,
 * time span, counter and entry store) to and from one flat JSON object. toJson writes the
 * top-level fields, then each nested part only when it is present, leaving out null strings. It
 * returns null if anything outside its two inner guarded sections throws. fromJson reads the same
 * flat object back into the caller's AdConfig and rebuilds five of the seven parts only when their
 * fields carry data. It reports success only when two required integers are non-negative, and both
 * methods swallow every Throwable, so callers see only null or false.
 */
package com.syteza.sadkla.libs.adsbase.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.syteza.sadkla.libs.common.json.JsonUtils;

/**
 * Holds only static methods that read and write the package-private fields of AdConfig and its
 * parts directly, so it has to stay in this package.
 */
public final class AdJsonCodec
{
    /**
     * Returns the JSON text, or null when item is null or a put outside the tag and entry sections
     * throws; note that it may also modify item, see the list handling below.
     */
    public static String toJson(AdConfig item)
    {
        System.currentTimeMillis();
        String result = null;

        try
        {
            JSONObject json = new JSONObject();

            // Top-level fields are written first and unconditionally; JSONObject.put with a null
            // value removes the key instead of storing null, so a null placementId simply leaves
            // no entry.
            json.put("", item.placementId);
            json.put("", item.slot);
            json.put("", item.loadedAt);

            // 1. Identity
            if (item.extras != null)
            {
                // Null strings are skipped so the key stays absent and the reader falls back to
                // its null default.
                if (item.extras.id != null) json.put("", item.extras.id);
                if (item.extras.token != null) json.put("", item.extras.token);
                if (item.extras.region != null) json.put("", item.extras.region);
                if (item.extras.secret != null) json.put("", item.extras.secret);
                if (item.extras.origin != null) json.put("", item.extras.origin);
                json.put("", item.extras.flags);
                // A negative expiry is not written at all, so it comes back from fromJson as its
                // default of 0; for example, -5 round-trips to 0.
                if (item.extras.expiry >= 0L) json.put("", item.extras.expiry);
            }

            // 2. AdDetails
            if (item.details != null)
            {
                if (item.details.url != null) json.put("", item.details.url);
                if (item.details.source != null) json.put("", item.details.source);
                if (item.details.body != null) json.put("", item.details.body);
                if (item.details.imageUrl != null) json.put("", item.details.imageUrl);
                if (item.details.title != null) json.put("", item.details.title);
                if (item.details.author != null) json.put("", item.details.author);
                if (item.details.iconUrl != null) json.put("", item.details.iconUrl);
                if (item.details.landingUrl != null) json.put("", item.details.landingUrl);
                // The timestamp is always written, even when it is 0.
                json.put("", item.details.timestamp);

                try
                {
                    // Replacing a null tag list with an empty one changes the passed item: after
                    // toJson returns, details.tags is no longer null.
                    if (item.details.tags == null)
                    {
                        item.details.tags = new ArrayList<String>();
                    }

                    // An empty list writes no array, which fromJson treats the same as having no
                    // tags.
                    if (item.details.tags != null && item.details.tags.size() > 0)
                    {
                        JSONArray arr = new JSONArray();

                        for (int i = 0; i < item.details.tags.size(); i++)
                        {
                            // The cast assumes every element is a String; any other type throws
                            // ClassCastException, which the catch below absorbs, dropping the
                            // whole tag array but keeping the rest of the JSON.
                            final String s = (String) item.details.tags.get(i);

                            // Null elements are skipped, so a list of a, null, b is written as a
                            // two-element array.
                            if (s != null)
                            {
                                arr.put(s);
                            }
                        }

                        json.put("", arr);
                    }
                }
                catch (Throwable t)
                {
                }
            }

            // 3. Snapshot
            if (item.schedule != null)
            {
                // Only the two strings are optional; level, count and timestamp are primitives and
                // are always written.
                if (item.schedule.value != null) json.put("", item.schedule.value);
                json.put("", item.schedule.level);
                if (item.schedule.name != null) json.put("", item.schedule.name);
                json.put("", item.schedule.count);
                json.put("", item.schedule.timestamp);
            }

            // 4. PackageState
            if (item.showControl != null)
            {
                // All five state values are primitives, so they are written whenever showControl
                // exists.
                json.put("", item.showControl.enabled);
                json.put("", item.showControl.active);
                json.put("", item.showControl.pending);
                json.put("", item.showControl.failed);
                json.put("", item.showControl.lastChecked);
            }

            // 5. TimeSpan
            if (item.expiry != null)
            {
                // The label is optional, while both times are always written.
                if (item.expiry.label != null) json.put("", item.expiry.label);
                json.put("", item.expiry.endTime);
                json.put("", item.expiry.startTime);
            }

            // 6. Counter
            if (item.limit != null)
            {
                // Both counter values are always written when limit exists.
                json.put("", item.limit.hits);
                json.put("", item.limit.total);
            }

            // 7. EntryStore
            try
            {
                // Like the tag section, this one has its own try, so a failure here still lets the
                // rest of the object be returned.
                if (item.items != null)
                {
                    json.put("", item.items.version);
                    // As with tags, a null entry list on the passed item is replaced by an empty
                    // one.
                    if (item.items.entries == null) item.items.entries = new ArrayList<PackageEntry>();

                    if (item.items.entries != null && item.items.entries.size() > 0)
                    {
                        JSONArray arr = new JSONArray();

                        for (int i = 0; i < item.items.entries.size(); i++)
                        {
                            // A non-PackageEntry element throws here and drops the whole entries
                            // array, but not the rest of the object.
                            final PackageEntry e = (PackageEntry) item.items.entries.get(i);

                            if (e != null)
                            {
                                JSONObject eJson = new JSONObject();
                                // Each entry becomes a nested object with its key, id and
                                // priority; a null key is left out by put.
                                eJson.put("", e.key);
                                eJson.put("", e.id);
                                eJson.put("", e.priority);

                                arr.put(eJson);
                            }
                        }

                        // If every element was null the array is empty and is not written.
                        if (arr.length() > 0)
                        {
                            json.put("", arr);
                        }
                    }
                }
            }
            catch (Throwable t)
            {
            }

            // Reached only when nothing escaped to the outer catch; otherwise result stays null.
            result = json.toString();
        }
        catch (Throwable t)
        {
        }

        return result;
    }

    /**
     * Fills the given item in place without clearing it first, so parts absent from the JSON keep
     * their previous values, while PackageState and Counter are always replaced; a throw partway
     * through leaves the item partly updated and returns false.
     */
    public static boolean fromJson(AdConfig item, String json)
    {
        System.currentTimeMillis();
        boolean result = false;

        try
        {
            // Null input returns false before item is touched.
            if (json == null)
            {
                result = false;
            }
            else
            {
                // A null parse result is treated the same as missing input.
                JSONObject j = JsonUtils.parse(json);
                if (j == null)
                {
                    result = false;
                }
                else
                {
                    int a = JsonUtils.getInt(j, "", -1);
                    int p = JsonUtils.getInt(j, "", -1);

                    // Both values default to -1, so both must be present and non-negative; for
                    // example, 0 and 3 pass, and a missing one fails before any field of item
                    // changes.
                    if (a < 0 || p < 0)
                    {
                        result = false;
                    }
                    else
                    {
                        // loadedAt has its own try so a bad value does not abort parsing; it stays
                        // 0 when absent.
                        try
                        {
                            item.loadedAt = JsonUtils.getLong(j, "", 0L);
                        }
                        catch (Throwable e)
                        {
                        }

                        // 1. Identity
                        String configId = JsonUtils.getString(j, "", null);
                        String signature = JsonUtils.getString(j, "", null);
                        String secret = JsonUtils.getString(j, "", null);
                        String token = JsonUtils.getString(j, "", null);
                        String origin = JsonUtils.getString(j, "", null);
                        int flags = JsonUtils.getInt(j, "", 0);
                        long expiry = JsonUtils.getLong(j, "", 0L);

                        // An Identity is built only when some string is present or flags is
                        // positive; an expiry alone, such as 1000 with everything else absent, is
                        // discarded.
                        if (configId != null || secret != null || token != null ||
                                origin != null || signature != null || flags > 0)
                        {
                            Identity identity = new Identity();
                            identity.id = configId;
                            // The value read into signature is stored in region, and the token
                            // goes through setToken rather than the field.
                            identity.region = signature;
                            identity.secret = secret;
                            identity.setToken(token);
                            identity.origin = origin;
                            identity.expiry = expiry;
                            identity.flags = flags;
                            item.extras = identity;
                        }

                        // 2. AdDetails
                        String url = JsonUtils.getString(j, "", null);
                        String source = JsonUtils.getString(j, "", null);
                        String text = JsonUtils.getString(j, "", null);
                        String imageUrl = JsonUtils.getString(j, "", null);
                        String headline = JsonUtils.getString(j, "", null);
                        String advertiserName = JsonUtils.getString(j, "", null);
                        String iconUrl = JsonUtils.getString(j, "", null);
                        long timestamp = JsonUtils.getLong(j, "", 0L);
                        String landingPage = JsonUtils.getString(j, "", null);
                        JSONArray tagsArray = JsonUtils.getJSONArray(j, "");

                        // An AdDetails is built only when some string or a non-empty tag array is
                        // present; a timestamp alone is discarded.
                        if (url != null || source != null || text != null || imageUrl != null ||
                                headline != null || advertiserName != null || iconUrl != null ||
                                landingPage != null ||
                                (tagsArray != null && tagsArray.length() > 0))
                        {
                            AdDetails ad = new AdDetails();
                            ad.url = url;
                            ad.source = source;
                            ad.body = text;
                            ad.imageUrl = imageUrl;
                            ad.title = headline;
                            ad.author = advertiserName;
                            ad.iconUrl = iconUrl;
                            ad.timestamp = timestamp;
                            ad.landingUrl = landingPage;

                            if (tagsArray != null && tagsArray.length() > 0)
                            {
                                for (int i = 0; i < tagsArray.length(); i++)
                                {
                                    // Tags are read by index and null values are skipped; the
                                    // contains check drops duplicates and keeps first-seen order,
                                    // so x, x, y becomes x, y.
                                    final String s = JsonUtils.getString(tagsArray, i, null);

                                    if (s != null)
                                    {
                                        // The list is created lazily, so an array that holds only
                                        // nulls leaves tags null.
                                        if (ad.tags == null)
                                        {
                                            ad.tags = new ArrayList<String>();
                                        }

                                        if (!ad.tags.contains(s))
                                        {
                                            ad.tags.add(s);
                                        }
                                    }
                                }
                            }

                            item.details = ad;
                        }

                        // 3. Snapshot
                        String lastViewedTag = JsonUtils.getString(j, "", null);
                        String highestPriorityTag = JsonUtils.getString(j, "", null);
                        int currentTier = JsonUtils.getInt(j, "", 0);
                        long startTime = JsonUtils.getLong(j, "", 0L);
                        int historyCount = JsonUtils.getInt(j, "", 0);

                        // A Snapshot needs at least one of the two strings; level, start time and
                        // count on their own are discarded.
                        if (lastViewedTag != null || highestPriorityTag != null)
                        {
                            Snapshot snapshot = new Snapshot();
                            snapshot.name = lastViewedTag;
                            snapshot.value = highestPriorityTag;
                            snapshot.level = currentTier;
                            snapshot.timestamp = startTime;
                            snapshot.count = historyCount;
                            item.schedule = snapshot;
                        }

                        // 4. PackageState
                        PackageState state = new PackageState();
                        state.pending = JsonUtils.getBoolean(j, "", false);
                        state.failed = JsonUtils.getBoolean(j, "", false);
                        state.enabled = JsonUtils.getBoolean(j, "", false);
                        state.active = JsonUtils.getBoolean(j, "", false);
                        state.lastChecked = JsonUtils.getLong(j, "", 0L);
                        item.showControl = state;

                        // 5. TimeSpan
                        String windowMode = JsonUtils.getString(j, "", null);
                        long rangeEnd = JsonUtils.getLong(j, "", 0L);
                        long rangeStart = JsonUtils.getLong(j, "", 0L);

                        // A TimeSpan needs a label or a positive end time; for example, start 500
                        // with end 0 and no label yields none.
                        if (windowMode != null || rangeEnd > 0)
                        {
                            TimeSpan timeWindow = new TimeSpan();
                            timeWindow.label = windowMode;
                            timeWindow.endTime = rangeEnd;
                            timeWindow.startTime = rangeStart;
                            item.expiry = timeWindow;
                        }

                        // 6. Counter
                        int cooldownSeconds = JsonUtils.getInt(j, "", 0);
                        long maxImpressions = JsonUtils.getLong(j, "", 0L);

                        // Always replaced; the int value goes to hits and the long value to total.
                        Counter limit = new Counter();
                        limit.hits = cooldownSeconds;
                        limit.total = maxImpressions;
                        item.limit = limit;

                        // 7. EntryStore
                        long entryStoreVersion = JsonUtils.getLong(j, "", 0L);
                        JSONArray entriesArray = JsonUtils.getJSONArray(j, "");

                        // The store exists only for a non-empty array, so a version with no
                        // entries is lost; the store is attached to item before its entries are
                        // added, so a throw inside the loop leaves a partly filled store on item
                        // while the result stays false.
                        if (entriesArray != null && entriesArray.length() > 0)
                        {
                            EntryStore entryStore = new EntryStore();
                            entryStore.version = entryStoreVersion;
                            item.items = entryStore;

                            for (int i = 0; i < entriesArray.length(); i++)
                            {
                                final JSONObject e = JsonUtils.getJSONObject(entriesArray, i);

                                if (e != null)
                                {
                                    String packageName = JsonUtils.getString(e, "", null);
                                    int versionCode = JsonUtils.getInt(e, "", -1);
                                    int priority = JsonUtils.getInt(e, "", -1);

                                    // Absent fields read as null, -1 and -1, so an empty object is
                                    // dropped, as is one whose only field is a priority of 0,
                                    // while an id of 0 is enough to keep it.
                                    if (packageName != null || versionCode >= 0 || priority > 0)
                                    {
                                        PackageEntry entry = new PackageEntry();
                                        entry.key = packageName;
                                        entry.id = versionCode;
                                        entry.priority = priority;
                                        entryStore.addEntry(entry);
                                    }
                                }
                            }
                        }

                        // True means the required integers passed and parsing reached the end
                        // without a throw.
                        result = true;
                    }
                }
            }
        }
        catch (Throwable t)
        {
        }

        return result;
    }

}
