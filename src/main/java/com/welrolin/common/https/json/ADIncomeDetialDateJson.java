/*
 * Holds a Double total and an ArrayList of Profit2 items, and moves both through an Android
 * Parcel. writeToParcel writes the total and then the list. The Parcel constructor reads them back
 * in that same order, so any new field must go at the same position in both.
 */
package com.welrolin.common.https.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrolin.common.model.Profit2;

import java.util.ArrayList;

public class ADIncomeDetialDateJson implements Parcelable{
    private Double totalAdTaskProfit;
    private ArrayList<Profit2> profitList;

    public Double getTotalAdTaskProfit() {
        return totalAdTaskProfit;
    }

    public void setTotalAdTaskProfit(Double totalAdTaskProfit) {
        this.totalAdTaskProfit = totalAdTaskProfit;
    }

    public ArrayList<Profit2> getProfitList() {
        return profitList;
    }

    public void setProfitList(ArrayList<Profit2> profitList) {
        this.profitList = profitList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null total as null on the read side instead of turning it into zero.
        dest.writeValue(this.totalAdTaskProfit);
        dest.writeTypedList(this.profitList);
    }

    public ADIncomeDetialDateJson() {
    }

    protected ADIncomeDetialDateJson(Parcel in) {
        this.totalAdTaskProfit = (Double) in.readValue(Double.class.getClassLoader());
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        this.profitList = in.createTypedArrayList(Profit2.CREATOR);
    }

    public static final Parcelable.Creator<ADIncomeDetialDateJson> CREATOR = new Parcelable.Creator<ADIncomeDetialDateJson>() {
        @Override
        public ADIncomeDetialDateJson createFromParcel(Parcel source) {
            return new ADIncomeDetialDateJson(source);
        }

        @Override
        public ADIncomeDetialDateJson[] newArray(int size) {
            return new ADIncomeDetialDateJson[size];
        }
    };
}
