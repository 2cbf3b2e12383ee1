/*
 * Holds one profit record and implements Parcelable so it can pass through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * rebuilds instances through DepthCreator.
 */
package com.welrolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 团队关系
 *
 */
public class Depth implements Parcelable {
	private Long profitId;

	private Integer month;

	private String title;

	private Double profit;

	private Long time;

	private Double LevelProfit;

	public Long getProfitId() {
		return this.profitId;
	}

	public void setProfitId(Long profitId) {
		this.profitId = profitId;
	}

	public Integer getMonth() {
		return this.month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Double getProfit() {
		return this.profit;
	}

	public void setProfit(Double profit) {
		this.profit = profit;
	}

	public Long getTime() {
		return this.time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Double getLevelProfit() {
		return this.LevelProfit;
	}

	public void setLevelProfit(Double LevelProfit) {
		this.LevelProfit = LevelProfit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each boxed value, so nulls round-trip as null; this order must match the
		// reads in Depth(Parcel).
		dest.writeValue(this.profitId);
		dest.writeValue(this.month);
		dest.writeString(this.title);
		dest.writeValue(this.profit);
		dest.writeValue(this.time);
		dest.writeValue(this.LevelProfit);
	}

    public Depth() {
    }

    protected Depth(Parcel in) {
        // Reads follow write order. Swapping two lines would, for example, cast a Double where a
        // Long was written, which throws ClassCastException.
        this.profitId = (Long) in.readValue(Long.class.getClassLoader());
        this.month = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.profit = (Double) in.readValue(Double.class.getClassLoader());
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        this.LevelProfit = (Double) in.readValue(Double.class.getClassLoader());
    }

	/**
	 * Android looks up this public static field named CREATOR to unparcel Depth values.
	 */
	public static final Parcelable.Creator<Depth> CREATOR = new DepthCreator();
}
