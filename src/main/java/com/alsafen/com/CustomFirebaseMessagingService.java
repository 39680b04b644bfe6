/*
 * Turns incoming Firebase data messages of type "notification" into a stored record and a system
 * notification. makeNotification first checks the user's preference, stores the message through
 * DatabaseHelper, then builds a notification whose tap opens MainActivity with the stored row id,
 * using the sound and vibration preferences kept by PrefsFragment.
 */
package com.alsafen.com;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    /**
     * Persists each shown message so it can later be listed by topic and reopened by id.
     */
    private DatabaseHelper dbHelper = new DatabaseHelper(this);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A message without "type" reads as "null", matches no case and is ignored.
        switch (String.valueOf(data.get("type"))) {
            case "notification":
                makeNotification(data);
                break;
        }
    }

    private void makeNotification(Map<String, String> data) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Notifications are on unless the user has turned them off; when off, the message is
        // neither stored nor shown.
        if (sharedPreferences.getBoolean(PrefsFragment.KEY_NOTIFICATION_ENABLED, true)) {
            long notification_id = dbHelper.putNotification(System.currentTimeMillis(), data.get("topic"), data.get("title"), data.get("body"));
            Intent intent = new Intent(this, MainActivity.class);

            // insert returns -1 when the row could not be written, and then the extra is left out.
            if (notification_id != -1) {
                intent.putExtra("notification_id", notification_id);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so tapping opens MainActivity with the id of the latest message.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            Uri soundUri = Uri.parse(sharedPreferences.getString(PrefsFragment.KEY_NOTIFICATION_SOUND, "content://settings/system/notification_sound"));

            String title = data.get("title");

            // A message without a title falls back to its topic's title, so its topic must be a
            // key of PrefsFragment.topics.
            if (title == null) {
                title = PrefsFragment.topics.get(data.get("topic")).getTitle();
            }

            String body = data.get("body");

            // Without a body, the text is empty, as it is stored.
            if (body == null) {
                body = "";
            }

            Spanned mergedText;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mergedText = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY);
            } else {
                mergedText = Html.fromHtml(body);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(bm)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mergedText))
                .setContentText(mergedText)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);

            if (sharedPreferences.getBoolean(PrefsFragment.KEY_NOTIFICATION_VIBRATION_ENABLED, true)) {
                // The pattern starts at once and then vibrates for 1000 ms.
                notificationBuilder.setVibrate(new long[]{0, 1000});
            }

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id of 0 makes each new message replace the previous notification rather than
            // add another.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
