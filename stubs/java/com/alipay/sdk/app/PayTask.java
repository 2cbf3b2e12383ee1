// A stand-in for the Alipay payment service (PayTask), not rebuilt: no payment is made. pay()
// answers "cancelled by the user" (resultStatus 6001) and checkAccountIfExist() answers false,
// unless a test's own call to setResult / setAccountExists said otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static String result = UNPAID;
    private static boolean accountExists;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            return result;
        }
    }

    public boolean checkAccountIfExist() {
        synchronized (PayTask.class) {
            return accountExists;
        }
    }

    /** For tests: the answer of the next pay() calls, in the service's "resultStatus={..};memo={..};result={..}" form. */
    public static synchronized void setResult(String payResult) {
        result = payResult != null ? payResult : UNPAID;
    }

    /** For tests: what checkAccountIfExist() answers. */
    public static synchronized void setAccountExists(boolean exists) {
        accountExists = exists;
    }
}
