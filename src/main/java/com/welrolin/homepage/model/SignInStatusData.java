/*
 * Wraps one nullable Integer sign-in value, which is null until set.
 */
package com.welrolin.homepage.model;

public class SignInStatusData {

    private Integer signIn;

    public Integer getSignIn() {
        return signIn;
    }

    public void setSignIn(Integer signIn) {
        this.signIn = signIn;
    }
}
