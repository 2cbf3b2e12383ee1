/*
 * Holds one ranking entry and implements Parcelable. writeToParcel and Rank(Parcel) must keep the
 * order rankValue, userImage, userName, userProfit, and CREATOR rebuilds instances via
 * RankCreator.
 */
package com.welrolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排名列表
 *
 */
public class Rank implements Parcelable {
	/**
	 * 名次
	 */
	private Integer rankValue;

	/**
	 * 用户图像
	 */
	private String userImage;

	/**
	 * 用户名
	 */
	private String userName;

	/**
	 * userProfit is a boxed Double, so it can stay null and comes back through the parcel as null.
	 */
	private Double userProfit;

	/**
	 * 名次
	 */
	public Integer getRankValue() {
		return this.rankValue;
	}

	/**
	 * 名次
	 */
	public void setRankValue(Integer rankValue) {
		this.rankValue = rankValue;
	}

	/**
	 * 用户图像
	 */
	public String getUserImage() {
		return this.userImage;
	}

	/**
	 * 用户图像
	 */
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	/**
	 * 用户名
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * 用户名
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Double getUserProfit() {
		return this.userProfit;
	}

	public void setUserProfit(Double userProfit) {
		this.userProfit = userProfit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.rankValue);
		dest.writeString(this.userImage);
		dest.writeString(this.userName);
		dest.writeValue(this.userProfit);
	}

    public Rank() {
    }

    protected Rank(Parcel in) {
        // writeValue and readValue tag each boxed value, so a null rankValue comes back null;
        // writeString and readString likewise preserve null strings.
        this.rankValue = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userImage = in.readString();
        this.userName = in.readString();
        this.userProfit = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Unparcelling code looks up this public static field named CREATOR.
     */
    public static final Parcelable.Creator<Rank> CREATOR = new RankCreator();
}
