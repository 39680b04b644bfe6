package com.alsafen.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.alsafen.com.NotificationsTest.posted;
import static com.alsafen.com.NotificationsTest.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    private PrefsFragment settings() {
        if (activity == null) {
            start();
            shadowOf(activity).clickMenuItem(R.id.action_settings);
        }
        return (PrefsFragment) shown();
    }

    /** Taps the entry with this key on the settings screen. */
    private void tap(String key) {
        settings().findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long lastTappedId() {
        return shadowOf(posted().get(0).contentIntent).getSavedIntent().getLongExtra("notification_id", -1);
    }

    @Test
    public void switchesAreKeptAndObeyed() {
        tap("notification_vibration_enabled");
        assertFalse(preferences.getBoolean("notification_vibration_enabled", true));
        receive("notification", "general", "عام", "<p>بلا اهتزاز</p>");
        assertNull(posted().get(0).vibrate);

        tap("notification_enabled");
        assertFalse(preferences.getBoolean("notification_enabled", true));
        receive("notification", "general", "عام", "<p>لا يظهر</p>");
        assertEquals(1, posted().size());
        assertEquals(1, new DatabaseHelper(context).getAllNotificationsByTopic("general", null).size());
    }

    @Test
    public void theSoundPickerKeepsAChoiceOrSilent() {
        Uri chime = Uri.parse("content://media/internal/audio/media/7");

        tap("notification_sound");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
        assertNull(picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
        assertEquals(chime.toString(), preferences.getString("notification_sound", null));
        receive("notification", "general", "عام", "<p>بصوت</p>");
        assertEquals(chime, posted().get(0).sound);

        tap("notification_sound");
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(chime, picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("", preferences.getString("notification_sound", null));
    }

    @Test
    public void clearingAsksFirstAndEmptiesTheTableOnYes() {
        receive("notification", "general", "عام", "<p>أول</p>");
        receive("notification", "general", "عام", "<p>ثان</p>");

        tap("notification_reset");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, new DatabaseHelper(context).getAllNotificationsByTopic("general", null).size());

        tap("notification_reset");
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog success = ShadowDialog.getLatestDialog();
        assertNotSame(confirm, success);
        assertEquals("تمت العملية بنجاح", ((SweetAlertDialog) success).getTitleText());
        assertTrue(new DatabaseHelper(context).getAllNotificationsByTopic("general", null).isEmpty());

        receive("notification", "general", "عام", "<p>ثالث</p>");
        assertEquals(1, lastTappedId());
    }

    @Test
    public void topicSwitchesSubscribeAndUnsubscribe() throws Exception {
        // What the manifest's provider does when the app starts; the marker file keeps the token
        // store from wiping the topic queue that shares its preferences file.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.alsafen.com.firebaseinitprovider");
        new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();

        tap(PrefsFragment.KEY_TOPIC_OL_MAN_1ST);
        tap(PrefsFragment.KEY_TOPIC_LEG_4TH_ECONOMY);
        tap(PrefsFragment.KEY_TOPIC_OL_MAN_1ST);
        tap(PrefsFragment.KEY_TOPIC_LEG_4TH_ECONOMY);

        String expected = "S!ol_man_1st,S!leg_4th_economy,U!ol_man_1st,U!leg_4th_economy,";
        String queue = "";
        for (int i = 0; i < 200 && !queue.equals(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            queue = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                    .getString("topic_operation_queue", "");
        }
        assertEquals(expected, queue);
    }
}
