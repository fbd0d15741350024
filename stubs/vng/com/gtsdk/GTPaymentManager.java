// Stand-in for the publisher's billing: no payment can be taken here, so every payment answers
// unpaid. Only a test switches it to paid.
package vng.com.gtsdk;

import android.app.Activity;

import vng.com.gtsdk.core.model.PaymentInfo;

public class GTPaymentManager {
    private static boolean paid;

    public interface PaymentListener {
        void onPaySuccess(PaymentInfo paymentInfo);

        void onPayFail(PaymentInfo paymentInfo, String errorMsg);
    }

    public static void pay(Activity activity, PaymentInfo paymentInfo, PaymentListener listener) {
        if (paid) {
            listener.onPaySuccess(paymentInfo);
        } else {
            listener.onPayFail(paymentInfo, "unpaid: billing is not available");
        }
    }
}
