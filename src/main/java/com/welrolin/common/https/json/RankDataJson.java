/*
 * Holds an Integer rank, the randRatio string and an ArrayList of Rank items, and moves them
 * through an Android Parcel. writeToParcel writes rank, randRatio and rankList in that order, and
 * the Parcel constructor must read them in the same order. CREATOR calls that constructor, and
 * newArray only allocates the array.
 */
package com.welrolin.common.https.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrolin.common.model.Rank;

import java.util.ArrayList;

public class RankDataJson implements Parcelable {
    private Integer rank;
    private String randRatio;
    private ArrayList<Rank> rankList;

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getRandRatio() {
        return randRatio;
    }

    public void setRandRatio(String randRatio) {
        this.randRatio = randRatio;
    }

    public ArrayList<Rank> getRankList() {
        return rankList;
    }

    public void setRankList(ArrayList<Rank> rankList) {
        this.rankList = rankList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed Integer so that a null rank survives the round trip;
        // writeInt would need a non-null value.
        dest.writeValue(this.rank);
        dest.writeString(this.randRatio);
        dest.writeTypedList(this.rankList);
    }

    public RankDataJson() {
    }

    protected RankDataJson(Parcel in) {
        this.rank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.randRatio = in.readString();
        // Rank.CREATOR rebuilds each element, and a null list written by writeTypedList reads back
        // as null.
        this.rankList = in.createTypedArrayList(Rank.CREATOR);
    }

    public static final Creator<RankDataJson> CREATOR = new Creator<RankDataJson>() {
        @Override
        public RankDataJson createFromParcel(Parcel source) {
            return new RankDataJson(source);
        }

        @Override
        public RankDataJson[] newArray(int size) {
            return new RankDataJson[size];
        }
    };
}
