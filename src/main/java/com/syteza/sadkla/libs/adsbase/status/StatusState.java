package com.syteza.sadkla.libs.adsbase.status;

/**
 * States of the pull-to-refresh header.
 */
public enum StatusState {
    /** Hidden, nothing happening. */
    IDLE,
    /** Pulled, but not far enough to refresh on release. */
    COLLAPSED,
    /** Pulled far enough: releasing refreshes. */
    EXPANDED,
    /** Refreshing. */
    LOADING
}
