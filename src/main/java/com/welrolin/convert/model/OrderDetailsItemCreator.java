/*
 * Counterpart of OrderDetailsCreator for OrderDetailsItem. It builds an item from a Parcel through
 * the protected constructor and allocates arrays of the requested size with every slot null.
 */
package com.welrolin.convert.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderDetailsItemCreator implements Parcelable.Creator<OrderDetailsItem> {
	@Override
	public final OrderDetailsItem createFromParcel(Parcel source) {
		return new OrderDetailsItem(source);
	}

	@Override
	public final OrderDetailsItem[] newArray(int size) {
		return new OrderDetailsItem[size];
	}
}
