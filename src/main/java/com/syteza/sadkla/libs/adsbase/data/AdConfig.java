package com.syteza.sadkla.libs.adsbase.data;

import com.syteza.sadkla.libs.core.cache.CacheItem;
import com.syteza.sadkla.libs.core.crypto.HashUtil;

import java.util.Locale;

public final class AdConfig implements CacheItem
{
    /**
     * Creates a AdConfig object with the given parameters.
     * 
     * @param advertisementParentId The ID of the parent of the
     *  advertisement.
     * @param priority The type of ad data.
     */
    public AdConfig(String advertisementParentId, int priority)
    {
        this.placementId = advertisementParentId;
        this.slot = priority;
    }

    public Identity extras;
    TimeSpan expiry;
    public AdDetails details;
    public PackageState showControl;
    public Snapshot schedule;
    
    Counter limit;
    EntryStore items;
    public String placementId = "";
    public int slot = 0;
    long loadedAt = 0L;
    private String cachedKey;
    
    /**
     * The ID used to access the cache.
     * @return Cache ID
     */
    @Override
    public String getKey()
    {
        if ( cachedKey == null )
            cachedKey = buildKey(placementId, slot);
        
        return cachedKey;
    }
    
    /**
     * Creates the key used to access the cache.
     * @param parentId The ID of the advertisement data's parent.
     * @param type The type of ad data.
     * @return The key to the stored advertisement data.
     */
    private static String buildKey(String parentId, int type)
    {
        String hash;
        
        try
        {
            final String value = String.format(Locale.getDefault(), "%s_%s_%d", "APP", parentId, type);
            hash = HashUtil.hash(value);
        }
        catch ( Throwable t )
        {
            hash = String.format(Locale.getDefault(), "", parentId, type);
        }
        
        return hash;
    }

    /**
     * Generates the JSON representation of this ad config.
     *
     * @return The JSON string representation of this object,
     *         or null if serialization fails.
     */
    @Override
    public String toJson()
    {
        return AdJsonCodec.toJson(this);
    }

    /**
     * Parses a JSON string and populates this object's fields.
     *
     * @param s The JSON string representation of an AdConfig object.
     * @return True if the object was successfully deserialized,
     *         false otherwise.
     */
    @Override
    public boolean fromJson(String s)
    {
        return AdJsonCodec.fromJson(this, s);
    }

    /**
     * Gets the expiry time for the ad config in milliseconds.
     *
     * @return 31 days in milliseconds (24 * 60 * 60 * 1000 * 31)
     */
    @Override
    public long getExpiryMillis()
    {
        return 24L * 60 * 60 * 1000 * 31;
    }

    /**
     * Returns the default object representation.
     *
     * @return The default string representation of this object.
     */
    @Override
    public String toString()
    {
        return super.toString();
    }
}
