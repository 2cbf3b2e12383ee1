/*
 * Describes one ad as a serializable holder with public mutable fields; clickable starts true and
 * duration starts at -1.
 */
package com.syteza.sadkla.libs.adsbase.banner;

import java.io.Serializable;

public final class AdInfo implements Serializable {
    public String clickUrl;
    public boolean clickable = true;
    public int duration = -1;
    public String imageUrl;
    public String title;
    public int type;
}
