/*
 * Android Parcelable factory for CPAAdInfoStep, building one from a Parcel through the protected
 * Parcel constructor.
 */
package com.welrolin.homepage.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CPAAdInfoStepCreator implements Parcelable.Creator<CPAAdInfoStep> {
    @Override
    public final CPAAdInfoStep createFromParcel(Parcel parcel) {
        return new CPAAdInfoStep(parcel);
    }

    @Override
    public final CPAAdInfoStep[] newArray(int i) {
        // Returns an array of i null slots for the framework to fill.
        return new CPAAdInfoStep[i];
    }
}
