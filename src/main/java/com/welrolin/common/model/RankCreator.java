/*
 * Rebuilds a Rank from a Parcel through its protected constructor, which this same-package class
 * can reach, and allocates Rank arrays.
 */
package com.welrolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RankCreator implements Parcelable.Creator<Rank> {
	@Override
	public final Rank createFromParcel(Parcel source) {
		return new Rank(source);
	}

	@Override
	public final Rank[] newArray(int size) {
		return new Rank[size];
	}
}
