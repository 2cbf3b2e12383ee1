/*
 * Holds the lockTaskProfit total and an ArrayList of Lock items with plain accessors only. The
 * total is not computed from the list, and both stay null until set.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.Lock;

import java.util.ArrayList;

public class LockDetialDataJson {
    private Double lockTaskProfit;
    private ArrayList<Lock> profitList;

    public Double getLockTaskProfit() {
        return lockTaskProfit;
    }

    public void setLockTaskProfit(Double lockTaskProfit) {
        this.lockTaskProfit = lockTaskProfit;
    }

    public ArrayList<Lock> getProfitList() {
        return profitList;
    }

    public void setProfitList(ArrayList<Lock> profitList) {
        this.profitList = profitList;
    }
}
