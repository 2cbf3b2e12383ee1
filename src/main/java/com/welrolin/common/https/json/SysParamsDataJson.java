/*
 * Holds an Integer and three BigDecimal rate values, and moves them through an Android Parcel. The
 * fields are declared in two places. writeToParcel and the Parcel constructor still handle all
 * four in one order: youmiAppRate, youmiMoneyRate, zeroLevelRate, userLevelRate. Any added field
 * must go at the same position in both.
 */
package com.welrolin.common.https.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class SysParamsDataJson implements Parcelable {
    private Integer youmiAppRate;
    private BigDecimal youmiMoneyRate;

    public Integer getYoumiAppRate() {
        return youmiAppRate;
    }

    public void setYoumiAppRate(Integer youmiAppRate) {
        this.youmiAppRate = youmiAppRate;
    }

    public BigDecimal getYoumiMoneyRate() {
        return youmiMoneyRate;
    }

    public void setYoumiMoneyRate(BigDecimal youmiMoneyRate) {
        this.youmiMoneyRate = youmiMoneyRate;
    }

    public BigDecimal getZeroLevelRate() {
        return zeroLevelRate;
    }

    public void setZeroLevelRate(BigDecimal zeroLevelRate) {
        this.zeroLevelRate = zeroLevelRate;
    }

    public BigDecimal getUserLevelRate() {
        return userLevelRate;
    }

    public void setUserLevelRate(BigDecimal userLevelRate) {
        this.userLevelRate = userLevelRate;
    }

    private BigDecimal zeroLevelRate;
    private BigDecimal userLevelRate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.youmiAppRate);
        // BigDecimal is not Parcelable, so each rate goes through Java serialization. A null rate
        // reads back as null, and the exact decimal value is kept, unlike a conversion to double.
        dest.writeSerializable(this.youmiMoneyRate);
        dest.writeSerializable(this.zeroLevelRate);
        dest.writeSerializable(this.userLevelRate);
    }

    public SysParamsDataJson() {
    }

    protected SysParamsDataJson(Parcel in) {
        // Each read casts to the type written at the same position, so reading out of order gives
        // a ClassCastException or wrong values.
        this.youmiAppRate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.youmiMoneyRate = (BigDecimal) in.readSerializable();
        this.zeroLevelRate = (BigDecimal) in.readSerializable();
        this.userLevelRate = (BigDecimal) in.readSerializable();
    }

    public static final Creator<SysParamsDataJson> CREATOR = new Creator<SysParamsDataJson>() {
        @Override
        public SysParamsDataJson createFromParcel(Parcel source) {
            return new SysParamsDataJson(source);
        }

        @Override
        public SysParamsDataJson[] newArray(int size) {
            return new SysParamsDataJson[size];
        }
    };
}
