/*
 * Rebuilds a Depth from a Parcel through its protected constructor, which this same-package class
 * can reach, and allocates Depth arrays.
 */
package com.welrolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DepthCreator implements Parcelable.Creator<Depth> {
	@Override
	public final Depth createFromParcel(Parcel source) {
		return new Depth(source);
	}

	@Override
	public final Depth[] newArray(int size) {
		return new Depth[size];
	}
}
