package com.syteza.sadkla.libs.adsbase.data;

import java.util.ArrayList;

public final class AdDetails
{
    String url;
    String source;
    String body;
    String imageUrl;
    String title;
    String author;
    String iconUrl;
    long timestamp = 0L;
    public String landingUrl;
    ArrayList tags;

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
