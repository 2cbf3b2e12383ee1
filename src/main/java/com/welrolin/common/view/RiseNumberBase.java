/*
 * Contract for a counting text view: set a target number and duration, register an end callback,
 * then start.
 */
package com.welrolin.common.view;

public interface RiseNumberBase {
    RiseNumberTextView withNumber(final float number);

    RiseNumberTextView withNumber(final int number);

    RiseNumberTextView setDuration(final long duration);

    void setOnEnd(final RiseNumberTextView.EndListener callback);

    void start();
}
