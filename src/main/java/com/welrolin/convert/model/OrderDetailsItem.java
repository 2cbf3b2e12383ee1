/*
 * A Parcelable status entry inside order details, made of a key string, a time text and an item
 * status flag, written and read in the same three-step order. OrderDetails writes lists of these
 * with writeTypedList and rebuilds them through CREATOR.
 */
package com.welrolin.convert.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单详情中的状态项
 * **/
public class OrderDetailsItem implements Parcelable{
	/**
	 * Must stay public, static and named CREATOR. OrderDetails passes it to createTypedArrayList.
	 */
	public static final Creator<OrderDetailsItem> CREATOR = new OrderDetailsItemCreator();
	
	private String orderStatusKey;//订单状态key值
	private String orderStatusValue;//订单状态时间值
	private Integer orderItemStatus;//子状态标识 0 前面状态为0 1 表示最后一个状态为1
	
	public OrderDetailsItem(){
		
	}

	public String getOrderStatusKey() {
		return orderStatusKey;
	}

	public void setOrderStatusKey(String orderStatusKey) {
		this.orderStatusKey = orderStatusKey;
	}

	public String getOrderStatusValue() {
		return orderStatusValue;
	}

	public void setOrderStatusValue(String orderStatusValue) {
		this.orderStatusValue = orderStatusValue;
	}

	public Integer getOrderItemStatus() {
		return orderItemStatus;
	}

	public void setOrderItemStatus(Integer orderItemStatus) {
		this.orderItemStatus = orderItemStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.orderStatusKey);
		dest.writeString(this.orderStatusValue);
		// writeInt unboxes orderItemStatus, so the field must be set before parceling; a null
		// value throws NullPointerException here.
		dest.writeInt(this.orderItemStatus);
	}
	
	protected OrderDetailsItem(Parcel in) {
		this.orderStatusKey = in.readString();
		this.orderStatusValue = in.readString();
		// The int read back is boxed into the Integer field, so a rebuilt item never holds null
		// here.
		this.orderItemStatus= in.readInt();
	}
}
