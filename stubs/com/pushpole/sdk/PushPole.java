// Stand-in for the PushPole push service: there is no push server here, so initialising does nothing.
package com.pushpole.sdk;

import android.content.Context;

public class PushPole {

    public static void initialize(Context context, boolean showDialog) {
    }
}
