/*
 * Holds one step of an ad task as plain fields (name, description, a price, a total count and a
 * remaining count) and lets it pass between Android components as a Parcelable. writeToParcel and
 * the protected Parcel constructor must handle the same five fields in the same order. CREATOR
 * delegates to CPAAdInfoStepCreator, which calls that constructor.
 */
package com.welrolin.homepage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CPAAdInfoStep implements Parcelable {

    private String stepName;

    private String stepDescription;

    private double putPrice;

    private int times;

    private int leftTimes;


    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStepDescription() {
        return stepDescription;
    }

    public void setStepDescription(String stepDescription) {
        this.stepDescription = stepDescription;
    }

    public double getPutPrice() {
        return putPrice;
    }

    public void setPutPrice(double putPrice) {
        this.putPrice = putPrice;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getLeftTimes() {
        return leftTimes;
    }

    public void setLeftTimes(int leftTimes) {
        this.leftTimes = leftTimes;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(stepName);
        parcel.writeString(stepDescription);
        parcel.writeDouble(putPrice);
        parcel.writeInt(times);
        parcel.writeInt(leftTimes);
    }

    public CPAAdInfoStep() {
    }

    /**
     * Android looks up unparcelling through this public static field, and it must be named
     * CREATOR.
     */
    public static final Creator<CPAAdInfoStep> CREATOR = new CPAAdInfoStepCreator();

    /**
     * Protected so only the creator in this package, or a subclass, builds an instance from a
     * Parcel.
     */
    protected CPAAdInfoStep(Parcel in) {
        this.stepName = in.readString();
        this.stepDescription = in.readString();
        this.putPrice = in.readDouble();
        this.times = in.readInt();
        this.leftTimes = in.readInt();
    }
}
