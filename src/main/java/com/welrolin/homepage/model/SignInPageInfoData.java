/*
 * Holds the sign-in page figures: today's and total money, kept days, experience, total count and
 * a rule text. Every numeric field is boxed, so a value that was never set stays null.
 */
package com.welrolin.homepage.model;

public class SignInPageInfoData {

    /**
     * Unboxing any of these getters into double or int throws NullPointerException when the value
     * is null, so check for null first.
     */
    private Double todaySignInMoney;
    private Integer keepDays;
    private Integer signInExp;
    private Double totalSignInMoney;
    private Integer totalSignIn;
    private String signInRule;

    public Double getTodaySignInMoney() {
        return todaySignInMoney;
    }

    public void setTodaySignInMoney(Double todaySignInMoney) {
        this.todaySignInMoney = todaySignInMoney;
    }

    public Integer getKeepDays() {
        return keepDays;
    }

    public void setKeepDays(Integer keepDays) {
        this.keepDays = keepDays;
    }

    public Integer getSignInExp() {
        return signInExp;
    }

    public void setSignInExp(Integer signInExp) {
        this.signInExp = signInExp;
    }

    public Double getTotalSignInMoney() {
        return totalSignInMoney;
    }

    public void setTotalSignInMoney(Double totalSignInMoney) {
        this.totalSignInMoney = totalSignInMoney;
    }

    public Integer getTotalSignIn() {
        return totalSignIn;
    }

    public void setTotalSignIn(Integer totalSignIn) {
        this.totalSignIn = totalSignIn;
    }

    public String getSignInRule() {
        return signInRule;
    }

    public void setSignInRule(String signInRule) {
        this.signInRule = signInRule;
    }

}
