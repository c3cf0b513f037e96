// Stand-in for ZarinPal's payment request: no gateway ever receives it, so what the app sets is dropped.
package com.zarinpal.ewallets.purchase;

public class PaymentRequest {

    public void setMerchantID(String merchantID) {
    }

    public void setAmount(long amount) {
    }

    public void setDescription(String description) {
    }

    public void setCallbackURL(String callbackURL) {
    }

    public void setMobile(String mobile) {
    }

    public void setEmail(String email) {
    }
}
