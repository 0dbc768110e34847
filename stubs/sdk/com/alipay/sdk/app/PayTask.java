// Stand-in for the Alipay SDK's PayTask: billing. Each order is kept in `orders`, and every payment
// answers unpaid (resultStatus 6001, the payment not completed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayTask {
    public static final List<String> orders = Collections.synchronizedList(new ArrayList<String>());

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        orders.add(orderInfo);
        return "resultStatus={6001};memo={unpaid};result={}";
    }
}
