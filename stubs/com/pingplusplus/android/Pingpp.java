// Stand-in for the Ping++ payment SDK: there is no payment channel, so every payment comes back as "fail", never paid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    /** Answers the payment through the activity's onActivityResult, as the SDK does, with pay_result "fail". */
    public static void createPayment(final Activity activity, String charge) {
        final Intent result = new Intent()
                .putExtra("pay_result", "fail")
                .putExtra("error_msg", "no payment channel")
                .putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, result);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
