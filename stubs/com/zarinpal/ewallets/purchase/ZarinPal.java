// Stand-in for the ZarinPal billing SDK: no gateway is opened and every payment answers unpaid.
package com.zarinpal.ewallets.purchase;

import android.content.Context;
import android.net.Uri;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZarinPal {
    /** Status given to a payment request: not 100, so no gateway is opened. */
    public static final int STATUS_NO_GATEWAY = -1;
    private static String paidRefIdForTest;
    private static final Set<String> reportedPaid = ConcurrentHashMap.newKeySet();

    public static ZarinPal getPurchase(Context context) {
        return new ZarinPal();
    }

    public static PaymentRequest getPaymentRequest() {
        return new PaymentRequest();
    }

    /** For tests only: a non-null ref id makes the verification of a return answer paid with it. */
    public static void setPaidForTest(String refId) {
        paidRefIdForTest = refId;
    }

    /** Whether a verification answered paid with this ref id, as the gateway would confirm to the server. */
    public static boolean reportedPaid(String refId) {
        return refId != null && reportedPaid.contains(refId);
    }

    public void startPayment(PaymentRequest request, OnCallbackRequestPaymentListener listener) {
        listener.onCallbackResultPaymentRequest(STATUS_NO_GATEWAY, null, null, null);
    }

    /** Answers only a return from the gateway (a data uri); that answer is unpaid unless a test set it paid. */
    public void verificationPayment(Uri uri, OnCallbackVerificationPaymentListener listener) {
        if (uri != null) {
            if (paidRefIdForTest != null) reportedPaid.add(paidRefIdForTest);
            listener.onCallbackResultVerificationPayment(paidRefIdForTest != null, paidRefIdForTest, null);
        }
    }
}
