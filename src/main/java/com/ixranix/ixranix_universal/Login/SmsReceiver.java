/*
 * Empty broadcast receiver that SignupCode subclasses inline to handle the SMS consent broadcast.
 */
package com.ixranix.ixranix_universal.Login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
