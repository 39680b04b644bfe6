package com.alsafen.com;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Hands a data message to the service as Play services would, a minute after the last. */
    static void receive(String type, String topic, String title, String body) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        RemoteMessage.Builder message = new RemoteMessage.Builder("123456789012@fcm.googleapis.com")
                .addData("type", type).addData("topic", topic).addData("body", body);
        if (title != null) {
            message.addData("title", title);
        }
        Robolectric.setupService(CustomFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    static List<Notification> posted() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<ListItem> stored(String topic) {
        return new DatabaseHelper(context).getAllNotificationsByTopic(topic, null);
    }

    @Test
    public void storesAndShowsANotificationMessage() {
        receive("notification", "ol_man_1st", "موعد الامتحان", "<p>الامتحان <b>غدا</b></p>");

        assertEquals("موعد الامتحان", stored("ol_man_1st").get(0).getTitle());
        Notification notification = posted().get(0);
        assertEquals("موعد الامتحان", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("الامتحان غدا", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().trim());
        assertEquals("content://settings/system/notification_sound", notification.sound.toString());
        assertArrayEquals(new long[]{0, 1000}, notification.vibrate);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1L, tap.getLongExtra("notification_id", -1));

        // One with no body is shown and stored all the same.
        receive("notification", "ol_man_1st", "القاعة", null);
        assertEquals("القاعة", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("القاعة", stored("ol_man_1st").get(0).getTitle());
    }

    // Switched off, nothing is stored or shown either: SettingsTest.switchesAreKeptAndObeyed.
    @Test
    public void ignoresAMessageOfAnotherTypeOrNone() {
        receive("update", "ol_man_1st", "نسخة جديدة", "<p>نسخة</p>");
        receive(null, "ol_man_1st", "بلا نوع", "<p>نص</p>");

        assertTrue(stored("ol_man_1st").isEmpty());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void anUntitledMessageTakesItsTopicsTitle() {
        receive("notification", "ol_acc_1st", null, "<p>تأجيل <b>المحاضرة</b></p>");

        assertEquals("المحاسبة السنة الأولى", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("المحاسبة السنة الأولى", new DatabaseHelper(context).getNotification(1).getTitle());
    }

    @Test
    public void aTapOpensTheNotificationAboveTheLibrary() {
        receive("notification", "ol_man_1st", "موعد الامتحان", "<p>الامتحان غدا</p>");
        // Every notification shares one PendingIntent, whose extras then hold the newest id.
        Intent first = new Intent(shadowOf(posted().get(0).contentIntent).getSavedIntent());
        receive("notification", "ol_man_1st", "القاعة", "<p>القاعة الثالثة</p>");
        Intent second = shadowOf(posted().get(0).contentIntent).getSavedIntent();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, first).setup();
        activity = controller.get();
        assertEquals("موعد الامتحان", articleTitle());

        // Delivered to the activity on top, as the service's flags ask.
        controller.newIntent(second);
        assertEquals("القاعة", articleTitle());

        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(shown() instanceof IntroFragment);
    }

    private String articleTitle() {
        return ((TextView) shown().getView().findViewById(R.id.article_title)).getText().toString();
    }

    @Test
    public void listsTopicsThenTheirNotificationsNewestFirst() {
        receive("notification", "ol_man_1st", "موعد الامتحان", "<p>الامتحان غدا</p>");
        receive("notification", "ol_acc_1st", "المحاسبة", "<p>محاضرة</p>");
        receive("notification", "ol_man_1st", null, "تغيير <b>القاعة</b>");
        start();

        shadowOf(activity).clickMenuItem(R.id.action_notifications);
        List<String> topics = new ArrayList<>();
        for (ExtraListItem topic : PrefsFragment.topics.values()) {
            topics.add(topic.getTitle());
        }
        assertEquals(topics, titles());

        tap(0);
        // Newest first; the untitled one under the plain text of its body.
        assertEquals(Arrays.asList("تغيير القاعة", "موعد الامتحان"), titles());
        String date = ((TextView) row(0).findViewById(R.id.list_item_summary)).getText().toString();
        assertTrue(date, date.startsWith("استلمت بتاريخ "));

        tap(1);
        assertEquals("موعد الامتحان", articleTitle());
    }
}
