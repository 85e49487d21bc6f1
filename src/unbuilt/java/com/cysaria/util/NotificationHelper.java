/*
 * Turns push intents about new comments and private messages into system notifications, and plays
 * a quiet message sound on request. Both notify methods check the Settings toggles and read counts
 * and text from string extras. Each points a PendingIntent at TabbedActivity with a request code
 * from RequestCodes, then calls notify. notify posts under a fixed id per kind, so a newer
 * notification replaces the one already shown.
 */
package com.cysaria.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cysaria.R;
import com.cysaria.TabbedActivity;

public class NotificationHelper {

    /**
     * Vibration timings in milliseconds: no delay, then 500 ms on.
     */
    private static final long[] VIBRATE_PATTERN = {0,500};

    /**
     * Auto-cancel removes the notification once it is tapped, and number becomes the count badge.
     * Sound is added only when soundUri is non-null, and vibration only when vibrate is true.
     */
    private static void notify(int id, Context context, String ticker, String title, String text, int number, Uri soundUri, boolean vibrate, PendingIntent contentIntent){

        NotificationCompat.Builder nb = new NotificationCompat.Builder(context)
                .setTicker(ticker)
                .setNumber(number)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        if (soundUri != null)
            nb.setSound(soundUri, AudioManager.STREAM_NOTIFICATION);

        if (vibrate)
            nb.setVibrate(VIBRATE_PATTERN);

        Notification n = nb.build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        nm.notify(id, n);
    }

    private static Uri getSoundUri(int sndId){
        // The URI is built from this package name plus the raw resource id, so it only resolves
        // while the application id stays "com.cysaria".
        return Uri.parse("android.resource://com.cysaria/" + sndId);
    }

    public static void notifyComments(Context context, Intent intent){

        if (!Settings.isCommentNotificationEnabled(context.getApplicationContext()))
            return;

        // A missing or non-numeric count extra makes parseInt throw; a zero or negative count
        // returns without posting or cancelling anything.
        int alertsCount = Integer.parseInt(intent.getStringExtra("unreadAlerts"));
        if (alertsCount <= 0)
            return;

        Resources res = context.getResources();

        // Selects the plural form for the count and formats the count into it, e.g. 3 picks the
        // form for 3 with 3 substituted.
        String title = res.getQuantityString(R.plurals.new_comments_notification, alertsCount, alertsCount);

        String text = intent.getStringExtra("text");

        Intent activityIntent = new Intent(context, TabbedActivity.class);

        activityIntent.setAction("com.cysaria.actions.OWN_COMMENTS");
        // resume the application from memory
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // keep it out of the recent tasks list
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // With FLAG_UPDATE_CURRENT, a later call using the same request code keeps the
        // PendingIntent but replaces its extras.
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, RequestCodes.ALERTS, activityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = Settings.isCommentSoundEnabled(context.getApplicationContext()) ? getSoundUri(R.raw.comment) : null;

        boolean vibrate = false;

        // Comment notifications never vibrate, and the title doubles as the ticker.
        notify(R.id.drive2_comment_notification, context, title, title, text, alertsCount, soundUri, vibrate, contentIntent);

    }

    public static void notifyMessages(Context context, Intent intent, boolean isAppOpened){
        if (!Settings.isMessageNotificationEnabled(context.getApplicationContext()))
            return;

        // Both ids are parsed from string extras and throw if they are missing or malformed.
        int partnersCount = Integer.parseInt(intent.getStringExtra("unreadPartners"));
        Long userId = Long.parseLong(intent.getStringExtra("userId"));
        String userName = intent.getStringExtra("name");
        String message = intent.getStringExtra("text");

        final boolean singlePartner = partnersCount == 1;
        final boolean hasMessage = !TextUtils.isEmpty(message);

        String ticker;
        // One partner gets a personalised ticker: name plus message, or just the title when the
        // text is empty. Any other count, 0 included, uses the plural string, e.g. 2 partners
        // gives the form for 2 in both ticker and title.
        if(singlePartner){
            if(hasMessage)
                ticker = context.getString(R.string.new_single_message_ticker, userName, message);
            else
                ticker = context.getString(R.string.new_single_message_title, userName);
        }else{
            ticker = context.getResources().getQuantityString(R.plurals.new_messages_notification, partnersCount, partnersCount);
        }

        String title = singlePartner ? context.getString(R.string.new_single_message_title, userName) : context.getResources().getQuantityString(R.plurals.new_messages_notification, partnersCount, partnersCount);

        String text = hasMessage ? message : "";

        Intent activityIntent = new Intent(context, TabbedActivity.class);

        activityIntent.setAction("com.cysaria.actions.OPEN_CHAT");
        activityIntent.putExtra("user_id", userId);
        activityIntent.putExtra("user_name", userName);
        // resume the application from memory
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // keep it out of the recent tasks list
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // Distinct request codes keep the single-chat and chat-list PendingIntents apart, so
        // updating one never overwrites the other's extras.
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, partnersCount == 1 ? RequestCodes.CHAT : RequestCodes.CHATS_LIST, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // While the app is open the quiet sound plays without vibration; otherwise the loud sound
        // plays and the device vibrates.
        int sndId = isAppOpened ? R.raw.message_quiet : R.raw.message_loud;

        Uri soundUri = Settings.isMessageSoundEnabled(context.getApplicationContext()) ? getSoundUri(sndId) : null;

        boolean vibrate = !isAppOpened;

        notify(R.id.drive2_message_notification, context, ticker, title, text, partnersCount, soundUri, vibrate, contentIntent);

    }

    private static void beep(Context context, int resId){
        MediaPlayer mediaPlayer = MediaPlayer.create(context, resId);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion frees the player, which nothing else references.
                mp.release();
            }
        });
        mediaPlayer.start();
    }

    public static void beepAboutMessages(Context appContext){
        // Checks only the sound toggle, not whether message notifications are enabled.
        if(Settings.isMessageSoundEnabled(appContext)){
            beep(appContext, R.raw.message_quiet);
        }
    }



}
