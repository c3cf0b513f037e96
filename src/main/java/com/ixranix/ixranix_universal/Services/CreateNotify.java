/*
 * Builds and posts a single media-style playback notification for the current track. showNotify
 * makes the shared media session on the first call. It then builds a fresh builder with the
 * track's title and name, a tap intent that opens PoemsMaddah, and four broadcast actions aimed at
 * NotificationActionService: previous, play/pause, next and close. Previous and next get working
 * intents only when the track is not at that end of the list. Every call posts under one fixed id,
 * so it replaces the last notification, and the builder is also kept in the static notification
 * field.
 */
package com.ixranix.ixranix_universal.Services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ixranix.ixranix_universal.Model.PoemsMaddahModel;
import com.ixranix.ixranix_universal.PoetPage.PoemsMaddah;
import com.ixranix.ixranix_universal.R;

public class CreateNotify {

    /**
     * The four actions make the four broadcast intents differ, so their pending intents stay
     * separate even though all of them use request code 0.
     */
    public static final String ACTION_PREVIOUS = "com.ixranix.ixranix_universal.PREVIOUS_MUSIC";
    public static final String ACTION_PLAY = "com.ixranix.ixranix_universal.PLAY_MUSIC";
    public static final String ACTION_NEXT = "com.ixranix.ixranix_universal.NEXT_MUSIC";
    public static final String ACTION_CANCEL = "com.ixranix.ixranix_universal.CANCEL_MUSIC";
    /**
     * On Android 8 and later, a channel with this id must already exist when notify is called, or
     * nothing is shown.
     */
    public static final String CHANNEL_ID = "channel_01";
    /**
     * Because the id is fixed, each showNotify call updates the same notification instead of
     * adding another one.
     */
    private static final int NOTIF_ID = 1;

    /**
     * Holds the builder from the latest showNotify call and is replaced on every call.
     */
    public static NotificationCompat.Builder notification;
    public static int maddah_idPref = 0;
    public static int maddah_position = 0;
    /**
     * One media session serves every notification; it is made on the first showNotify call.
     */
    private static MediaSessionCompat mediaSessionCompat;

    /**
     * NotificationPlayPause is the icon resource for the play/pause button, and position and
     * lastPos are the current and last list indexes; for example, position 0 with lastPos 4 hides
     * previous and shows next.
     */
    public static void showNotify(Context context, PoemsMaddahModel track, int NotificationPlayPause, int position, int lastPos) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (mediaSessionCompat == null) {
            // The application context is used so that the long-lived static session does not keep
            // the calling activity alive.
            mediaSessionCompat = new MediaSessionCompat(context.getApplicationContext(), "tag");
        }
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_cardview);

        Intent activityIntent = new Intent(context, PoemsMaddah.class);
        // SINGLE_TOP reuses PoemsMaddah when it is already on top instead of stacking a second
        // copy.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent intentCancel = new Intent(context, NotificationActionService.class).setAction(ACTION_CANCEL);
        // FLAG_UPDATE_CURRENT makes a matching pending intent that already exists take this
        // intent's contents; FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent Cancel = PendingIntent.getBroadcast(context, 0, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent intentPlay = new Intent(context, NotificationActionService.class).setAction(ACTION_PLAY);
        PendingIntent playPause = PendingIntent.getBroadcast(context, 0, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //previous
        PendingIntent pendingIntentPre = null;
        Integer drawable = 0;
        // Previous is offered only when position is not 0. Otherwise the action keeps a null
        // intent and icon 0.
        if (position != 0) {
            Intent intentPre = new Intent(context, NotificationActionService.class).setAction(ACTION_PREVIOUS);
            pendingIntentPre = PendingIntent.getBroadcast(context, 0, intentPre, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            drawable = R.drawable.icon_previous;
        }

        //next
        PendingIntent pendingIntentNext = null;
        Integer drawableNext = 0;
        // Next is hidden when position equals lastPos, for example a single-item list where both
        // are 0.
        if (position != lastPos) {
            Intent intentNext = new Intent(context, NotificationActionService.class).setAction(ACTION_NEXT);
            pendingIntentNext = PendingIntent.getBroadcast(context, 0, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            drawableNext = R.drawable.icon_next;
        }

        // Action order sets the button indexes: 0 is previous, 1 is play/pause, 2 is next and 3 is
        // close, and these indexes are what the compact-view call refers to.
        notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_play_white)
                .setContentTitle(track.getTitle())
                .setContentText(track.getName())
                .setLargeIcon(icon)
                .setOngoing(true)
                .setShowWhen(false)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2, 3).setMediaSession(mediaSessionCompat.getSessionToken()))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .addAction(drawable, "Previous", pendingIntentPre)
                .addAction(NotificationPlayPause, "Play", playPause)
                .addAction(drawableNext, "Next", pendingIntentNext)
                .addAction(R.drawable.icon_close_notify, "Close", Cancel)
                .setContentIntent(contentIntent)
                .setDefaults(0);


        // Posting under NOTIF_ID swaps in the new buttons and text, for example the play/pause
        // icon after a state change.
        notificationManager.notify(NOTIF_ID, notification.build());

    }

}
