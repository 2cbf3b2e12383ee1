/*
 * Holds an explanation string and an ArrayList of ExScheduleList items, and moves them through an
 * Android Parcel. It writes the list with writeList. CREATOR rebuilds the object through the
 * default constructor and the setters, reading the string first and the list second to match the
 * write order.
 */
package com.welrolin.common.https.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExScheduleDataJson implements Parcelable {
    private String explanation;
    private ArrayList<ExScheduleList> scheduleList;

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public ArrayList<ExScheduleList> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(ArrayList<ExScheduleList> scheduleList) {
        this.scheduleList = scheduleList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.explanation);
        // writeList sends each element through Parcel.writeValue, so every ExScheduleList item
        // must be a type writeValue accepts, or writing throws.
        dest.writeList(this.scheduleList);
    }

    public static final Parcelable.Creator<ExScheduleDataJson> CREATOR = new Parcelable
            .Creator<ExScheduleDataJson>() {
        @Override
        public ExScheduleDataJson createFromParcel(Parcel source) {
            ExScheduleDataJson exScheduleDataJson = new ExScheduleDataJson();
            exScheduleDataJson.setExplanation(source.readString());
            // The class loader lets Parcel find the element class as it reads each item; a list
            // written as null comes back as null.
            ArrayList<ExScheduleList> scheduleList = source.readArrayList(ExScheduleList.class
                    .getClassLoader());
            exScheduleDataJson.setScheduleList(scheduleList);
            return exScheduleDataJson;
        }

        @Override
        public ExScheduleDataJson[] newArray(int size) {
            return new ExScheduleDataJson[size];
        }
    };
}
