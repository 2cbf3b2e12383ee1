/*
 * One-method callback that StateNotifyTask invokes on the container's registered callback.
 */
package com.syteza.sadkla.libs.adsbase.status;

public interface StateCallback {
    public abstract void onStateChange();
}
