/*
 * One exchange record, kept as five Strings, that can be passed between components through a
 * Parcel.
 */
package com.welrolin.common.https.json;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeDetailInfo implements Parcelable {

	private String exchangeId;
	private String exchangeName;
	private String createDate;
	/**
	 * The amount is text, not a number, so sums or comparisons need parsing first; as Strings,
	 * "10" sorts before "9".
	 */
	private String money;
	private String statusName;

	public ExchangeDetailInfo() {
	}

	public String getExchangeId() {
		return exchangeId;
	}

	public void setExchangeId(String exchangeId) {
		this.exchangeId = exchangeId;
	}

	public String getExchangeName() {
		return exchangeName;
	}

	public void setExchangeName(String exchangeName) {
		this.exchangeName = exchangeName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	/**
	 * Must mirror writeToParcel field for field. readString returns null for a field written as
	 * null, so nulls survive the round trip.
	 */
	protected ExchangeDetailInfo(Parcel in) {
		this.exchangeId = in.readString();
		this.exchangeName = in.readString();
		this.createDate = in.readString();
		this.money = in.readString();
		this.statusName = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(exchangeId);
		dest.writeString(exchangeName);
		dest.writeString(createDate);
		dest.writeString(money);
		dest.writeString(statusName);
	}

	/**
	 * Parcelable factory that Android calls to rebuild one record or to allocate an array of them.
	 */
	public static final Creator<ExchangeDetailInfo> CREATOR = new Creator<ExchangeDetailInfo>() {
		@Override
		public ExchangeDetailInfo createFromParcel(Parcel source) {
			return new ExchangeDetailInfo(source);
		}

		@Override
		public ExchangeDetailInfo[] newArray(int size) {
			return new ExchangeDetailInfo[size];
		}
	};
}
