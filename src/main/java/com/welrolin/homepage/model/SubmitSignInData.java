/*
 * Holds the experience and money returned for one sign-in. Both are boxed and stay null until set,
 * so check them before unboxing.
 */
package com.welrolin.homepage.model;

public class SubmitSignInData {

    private Integer signInExp;
    private Double signInMoney;

    public Integer getSignInExp() {
        return signInExp;
    }

    public void setSignInExp(Integer signInExp) {
        this.signInExp = signInExp;
    }

    public Double getSignInMoney() {
        return signInMoney;
    }

    public void setSignInMoney(Double signInMoney) {
        this.signInMoney = signInMoney;
    }
}
