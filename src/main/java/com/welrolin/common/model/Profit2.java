/*
 * Parcelable record of a month, title, image URL, two amounts and a time value, so instances can
 * travel in Intents and Bundles. writeToParcel and the Parcel constructor must write and read the
 * six fields in the same order with matching calls; reordering one side without the other shifts
 * every later field. CREATOR rebuilds instances through that constructor.
 */
package com.welrolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Profit2 implements Parcelable {

	private Integer month;
	private String title;
	private String imageUrl;
	private Double profit;
	private Double externProfit;
	private Long time;

	public Profit2() {
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Double getProfit() {
		return profit;
	}

	public void setProfit(Double profit) {
		this.profit = profit;
	}

	public Double getExternProfit() {
		return externProfit;
	}

	public void setExternProfit(Double externProfit) {
		this.externProfit = externProfit;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	/**
	 * The wrapper fields go through readValue/writeValue so null survives the round trip, and
	 * readString/writeString carry null strings as well.
	 */
	protected Profit2(Parcel in) {
		this.month = (Integer) in.readValue(Integer.class.getClassLoader());
		this.title = in.readString();
		this.imageUrl = in.readString();
		this.profit = (Double) in.readValue(Double.class.getClassLoader());
		this.externProfit = (Double) in.readValue(Double.class.getClassLoader());
		this.time = (Long) in.readValue(Long.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(month);
		dest.writeString(title);
		dest.writeString(imageUrl);
		dest.writeValue(profit);
		dest.writeValue(externProfit);
		dest.writeValue(time);
	}

	public static final Creator<Profit2> CREATOR = new Creator<Profit2>() {
		@Override
		public Profit2 createFromParcel(Parcel source) {
			return new Profit2(source);
		}

		@Override
		public Profit2[] newArray(int size) {
			return new Profit2[size];
		}
	};
}
