/*
 * Holds the integralWallProfit total next to an ArrayList of Depth items, with plain accessors
 * only. The total is not computed from the list, and both fields stay null until set.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.Depth;

import java.util.ArrayList;

public class DepthDetialDataJson {
    private Double integralWallProfit;
    private ArrayList<Depth> profitList;

    public Double getIntegralWallProfit() {
        return integralWallProfit;
    }

    public void setIntegralWallProfit(Double integralWallProfit) {
        this.integralWallProfit = integralWallProfit;
    }

    public ArrayList<Depth> getProfitList() {
        return profitList;
    }

    public void setProfitList(ArrayList<Depth> profitList) {
        this.profitList = profitList;
    }
}
