/*
 * Holds one dated profit figure with a uv count, all three as strings, so callers parse moneys and
 * uvCount themselves and must handle null or non-numeric text.
 */
package com.welrolin.common.model;

public class ProfitResult {
    private String moneys;
    private String statisDate;
    private String uvCount;

    public String getMoneys() {
        return moneys;
    }

    public void setMoneys(String moneys) {
        this.moneys = moneys;
    }

    public String getStatisDate() {
        return statisDate;
    }

    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
    }

    public String getUvCount() {
        return uvCount;
    }

    public void setUvCount(String uvCount) {
        this.uvCount = uvCount;
    }
}
