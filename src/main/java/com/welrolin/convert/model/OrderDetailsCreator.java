/*
 * Rebuilds an OrderDetails from a Parcel through its Parcel constructor and allocates arrays of
 * OrderDetails. OrderDetails.CREATOR is an instance of this class.
 */
package com.welrolin.convert.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderDetailsCreator implements Parcelable.Creator<OrderDetails> {
	@Override
	public final OrderDetails createFromParcel(Parcel source) {
		return new OrderDetails(source);
	}

	@Override
	public final OrderDetails[] newArray(int size) {
		// Returns an array of the requested size with every slot null.
		return new OrderDetails[size];
	}
}
