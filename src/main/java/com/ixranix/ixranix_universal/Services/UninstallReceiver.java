/*
 * On KitKat or later, each received broadcast shows a short toast with the encoded scheme-specific
 * part of its data URI, which for a package: URI is the package name. A missing data URI makes
 * requireNonNull throw.
 */
package com.ixranix.ixranix_universal.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import java.util.Objects;

public class UninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Toast.makeText(context,"USER UNINSTALL : " + Objects.requireNonNull(intent.getData()).getEncodedSchemeSpecificPart(), Toast.LENGTH_SHORT).show();
        }

    }
}
