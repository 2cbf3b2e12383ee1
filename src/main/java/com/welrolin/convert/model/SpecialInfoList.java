/*
 * Parcelable holder for one product variant entry: a group name as the key and a string of values
 * for that group. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and CREATOR uses that constructor to rebuild instances.
 */
package com.welrolin.convert.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品颜色分类
 *
 */
public class SpecialInfoList implements Parcelable {
    private String specialInfoKey;// 组名 （颜色分类）
    private String specialInfoValue;// 颜色值集合

    public String getSpecialInfoKey() {
        return specialInfoKey;
    }

    public void setSpecialInfoKey(String specialInfoKey) {
        this.specialInfoKey = specialInfoKey;
    }

    public String getSpecialInfoValue() {
        return specialInfoValue;
    }

    public void setSpecialInfoValue(String specialInfoValue) {
        this.specialInfoValue = specialInfoValue;
    }

    public SpecialInfoList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key is written before the value, and the Parcel constructor reads them back in that
        // order, so reordering only one side would swap the two fields.
        dest.writeString(this.specialInfoKey);
        dest.writeString(this.specialInfoValue);
    }

    protected SpecialInfoList(Parcel in) {
        this.specialInfoKey = in.readString();
        this.specialInfoValue = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparcelling; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<SpecialInfoList> CREATOR = new Creator<SpecialInfoList>() {
        @Override
        public SpecialInfoList createFromParcel(Parcel source) {
            return new SpecialInfoList(source);
        }

        @Override
        public SpecialInfoList[] newArray(int size) {
            return new SpecialInfoList[size];
        }
    };
}
