package com.ixranix.ixranix_universal.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the notification's player actions and hands each one on to the player, whose receiver
 * listens for ACTION_TRACKS and reads the action from the "actionname" extra.
 */
public class NotificationActionService extends BroadcastReceiver {

    public static final String ACTION_TRACKS = "com.ixranix.ixranix_universal.TRACKS";

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent(ACTION_TRACKS).putExtra("actionname", intent.getAction()));
    }
}
