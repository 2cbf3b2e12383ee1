/*
 * Three values, a type, an order id and an optional property id, that can be passed between
 * components as a Parcelable.
 */
package com.welrolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraJson implements Parcelable {

	private int type;
	private long orderId;
	/**
	 * Boxed Integer, so it can be absent; the Parcel code uses writeValue and readValue to keep a
	 * null intact.
	 */
	private Integer goodsPorpeityId;

	public ExtraJson() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public Integer getGoodsPorpeityId() {
		return goodsPorpeityId;
	}

	public void setGoodsPorpeityId(Integer goodsPorpeityId) {
		this.goodsPorpeityId = goodsPorpeityId;
	}

	/**
	 * Reads an int, a long, then a typed value, matching writeToParcel. Reordering either side
	 * makes every later read take the wrong bytes.
	 */
	protected ExtraJson(Parcel in) {
		this.type = in.readInt();
		this.orderId = in.readLong();
		this.goodsPorpeityId = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeLong(orderId);
		dest.writeValue(goodsPorpeityId);
	}

	/**
	 * Parcelable factory that Android uses to rebuild ExtraJson objects and arrays of them.
	 */
	public static final Creator<ExtraJson> CREATOR = new Creator<ExtraJson>() {
		@Override
		public ExtraJson createFromParcel(Parcel source) {
			return new ExtraJson(source);
		}

		@Override
		public ExtraJson[] newArray(int size) {
			return new ExtraJson[size];
		}
	};
}
