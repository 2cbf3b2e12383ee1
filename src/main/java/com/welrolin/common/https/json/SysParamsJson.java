/*
 * Wraps an Integer code, the isOk string and a nested SysParamsDataJson, and moves all three
 * through an Android Parcel in the order code, isOk, data. The Parcel constructor reads them back
 * in that same order.
 */
package com.welrolin.common.https.json;

import android.os.Parcel;
import android.os.Parcelable;

public class SysParamsJson implements Parcelable {
    private Integer code;
    private String isOk;
    private SysParamsDataJson data;

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public SysParamsDataJson getData() {
        return data;
    }

    public void setData(SysParamsDataJson data) {
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.code);
        dest.writeString(this.isOk);
        // writeParcelable records the class name before the contents, so a null data is written as
        // null and read back as null.
        dest.writeParcelable(this.data, 0);
    }

    public SysParamsJson() {
    }

    protected SysParamsJson(Parcel in) {
        this.code = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isOk = in.readString();
        // The class loader of SysParamsDataJson lets Parcel find that class by name when it
        // rebuilds the nested object.
        this.data = in.readParcelable(SysParamsDataJson.class.getClassLoader());
    }

    public static final Creator<SysParamsJson> CREATOR = new Creator<SysParamsJson>() {
        @Override
        public SysParamsJson createFromParcel(Parcel source) {
            return new SysParamsJson(source);
        }

        @Override
        public SysParamsJson[] newArray(int size) {
            return new SysParamsJson[size];
        }
    };
}
