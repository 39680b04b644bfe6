/*
 * Shows the app's settings screen from an XML preference resource and turns its toggles into
 * Firebase Cloud Messaging topic subscriptions. Switches keyed by KEY_TOPIC_* constants are
 * watched through onSharedPreferenceChanged, which maps each key to its TOPIC_* name and
 * subscribes or unsubscribes. That listener is registered in onResume and removed in onPause, so
 * only changes made while the screen is visible reach Firebase. Two preferences are handled by
 * click instead of storage: the sound entry opens the system ringtone picker and saves the result
 * in onActivityResult, and the reset entry clears stored alerts through DatabaseHelper after a
 * confirmation dialog.
 */
package com.alsafen.com;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.LinkedHashMap;

/**
 * Acts both as the settings screen and as its own SharedPreferences change listener, which is why
 * it is passed as this in onResume and onPause.
 */
public class PrefsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Preference keys shared with the XML resource; the sound key holds a ringtone URI string, or
     * an empty string for silent.
     */
    public static final String KEY_NOTIFICATION_SOUND = "notification_sound";
    public static final String KEY_NOTIFICATION_VIBRATION_ENABLED = "notification_vibration_enabled";
    public static final String KEY_NOTIFICATION_RESET = "notification_reset";
    public static final String KEY_FCM_INSTANCEID_TOKEN = "fcm_instanceid_token";
    public static final String KEY_NOTIFICATION_ENABLED = "notification_enabled";

    /**
     * Keys of the topic switches; each is read as a boolean, and onSharedPreferenceChanged pairs
     * each one with the TOPIC_* constant of the same suffix.
     */
    public static final String KEY_TOPIC_OL_MAN_1ST = "topic_ol_man_1st";
    public static final String KEY_TOPIC_OL_MAN_2ND = "topic_ol_man_2nd";
    public static final String KEY_TOPIC_OL_MAN_3RD = "topic_ol_man_3rd";
    public static final String KEY_TOPIC_OL_MAN_4TH = "topic_ol_man_4th";
    public static final String KEY_TOPIC_OL_ACC_1ST = "topic_ol_acc_1st";
    public static final String KEY_TOPIC_OL_ACC_2ND = "topic_ol_acc_2nd";
    public static final String KEY_TOPIC_OL_ACC_3RD = "topic_ol_acc_3rd";
    public static final String KEY_TOPIC_OL_ACC_4TH = "topic_ol_acc_4th";

    public static final String KEY_TOPIC_LEG_1ST = "topic_leg_1st";
    public static final String KEY_TOPIC_LEG_2ND = "topic_leg_2nd";
    public static final String KEY_TOPIC_LEG_3RD_ACC = "topic_leg_3rd_acc";
    public static final String KEY_TOPIC_LEG_3RD_BANKS = "topic_leg_3rd_banks";
    public static final String KEY_TOPIC_LEG_3RD_STATICS = "topic_leg_3rd_statics";
    public static final String KEY_TOPIC_LEG_3RD_ECONOMY = "topic_leg_3rd_economy";
    public static final String KEY_TOPIC_LEG_3RD_MAN = "topic_leg_3rd_man";
    public static final String KEY_TOPIC_LEG_4TH_ACC = "topic_leg_4th_acc";
    public static final String KEY_TOPIC_LEG_4TH_BANKS = "topic_leg_4th_banks";
    public static final String KEY_TOPIC_LEG_4TH_STATICS = "topic_leg_4th_statics";
    public static final String KEY_TOPIC_LEG_4TH_ECONOMY = "topic_4th_3rd_economy";
    public static final String KEY_TOPIC_LEG_4TH_MAN = "topic_leg_4th_man";

    /**
     * FCM topic names passed to subscribeToTopic and unsubscribeFromTopic, and also the keys of
     * the topics map.
     */
    //ol
    public static final String TOPIC_OL_MAN_1ST = "ol_man_1st";
    /**
     * Each name here has exactly one switch case below, so adding a topic means adding a key, a
     * case and a map entry together.
     */
    public static final String TOPIC_OL_MAN_2ND = "ol_man_2nd";
    public static final String TOPIC_OL_MAN_3RD = "ol_man_3rd";
    public static final String TOPIC_OL_MAN_4TH = "ol_man_4th";
    public static final String TOPIC_OL_ACC_1ST = "ol_acc_1st";
    public static final String TOPIC_OL_ACC_2ND = "ol_acc_2nd";
    public static final String TOPIC_OL_ACC_3RD = "ol_acc_3rd";
    public static final String TOPIC_OL_ACC_4TH = "ol_acc_4th";
    //leg
    public static final String TOPIC_LEG_1ST = "leg_1st";
    /**
     * Third and fourth year legacy topics are split by department, while the first two years have
     * one topic each.
     */
    public static final String TOPIC_LEG_2ND = "leg_2nd";
    public static final String TOPIC_LEG_3RD_ACC = "leg_3rd_acc";
    public static final String TOPIC_LEG_3RD_BANKS = "leg_3rd_banks";
    public static final String TOPIC_LEG_3RD_STATICS = "leg_3rd_statics";
    public static final String TOPIC_LEG_3RD_ECONOMY = "leg_3rd_economy";
    public static final String TOPIC_LEG_3RD_MAN = "leg_3rd_man";
    public static final String TOPIC_LEG_4TH_ACC = "leg_4th_acc";
    public static final String TOPIC_LEG_4TH_BANKS = "leg_4th_banks";
    public static final String TOPIC_LEG_4TH_STATICS = "leg_4th_statics";
    public static final String TOPIC_LEG_4TH_ECONOMY = "leg_4th_economy";
    public static final String TOPIC_LEG_4TH_MAN = "leg_4th_man";

    //general
    public static final String TOPIC_GENERAL = "general";
    /**
     * Static and filled once when the class loads, so every instance and caller shares the same
     * map; LinkedHashMap keeps insertion order, so iteration yields the 21 entries in the order
     * put below, not in declaration order.
     */
    public static final LinkedHashMap<String, ExtraListItem> topics = new LinkedHashMap<>();
    static {
        // Each entry is keyed by its topic name and also passes that name as the first
        // ExtraListItem argument, so the key and the item stay equal.
        topics.put(TOPIC_OL_MAN_1ST, new ExtraListItem(TOPIC_OL_MAN_1ST, null, "إدارة مشاريع السنة الأولى", "", null));
        topics.put(TOPIC_OL_MAN_2ND, new ExtraListItem(TOPIC_OL_MAN_2ND, null, "إدارة مشاريع السنة الثانية", "", null));
        topics.put(TOPIC_OL_MAN_3RD, new ExtraListItem(TOPIC_OL_MAN_3RD, null, "إدارة مشاريع السنة الثالثة", "", null));
        // Only some entries pass a non-empty fourth argument; the others pass an empty string.
        topics.put(TOPIC_OL_MAN_4TH, new ExtraListItem(TOPIC_OL_MAN_4TH, null, "إدارة مشاريع السنة الرابعة", "تنبيهات السنة الرابعة - إدارة المشاريع", null));
        topics.put(TOPIC_OL_ACC_1ST, new ExtraListItem(TOPIC_OL_ACC_1ST, null, "المحاسبة السنة الأولى", "تنبيهات المحاسبة السنة الأولى ", null));
        topics.put(TOPIC_OL_ACC_2ND, new ExtraListItem(TOPIC_OL_ACC_2ND, null, "المحاسبة السنة ألثانية", "تنبيهات المحاسبة السنة الثانية", null));
        topics.put(TOPIC_OL_ACC_3RD, new ExtraListItem(TOPIC_OL_ACC_3RD, null, "المحاسبة السنة الثالثة", "تنبيهات المحاسبة السنة الثالثة", null));
        topics.put(TOPIC_OL_ACC_4TH, new ExtraListItem(TOPIC_OL_ACC_4TH, null, "المحاسبة السنة الرابعة", "تنبيهات المحاسبة السنة الرابعة", null));
        topics.put(TOPIC_LEG_1ST, new ExtraListItem(TOPIC_LEG_1ST, null, "تعليم نظامي - سنة أولى", "", null));
        topics.put(TOPIC_LEG_2ND, new ExtraListItem(TOPIC_LEG_2ND, null, "تعليم نظامي - سنة ثانية", "", null));
        // The third year entries are put as ACC, BANKS, MAN, ECONOMY, STATICS, which sets their
        // iteration order even though the constants are declared in another order.
        topics.put(TOPIC_LEG_3RD_ACC, new ExtraListItem(TOPIC_LEG_3RD_ACC, null, "نظامي - س3- محاسبة", "", null));
        topics.put(TOPIC_LEG_3RD_BANKS, new ExtraListItem(TOPIC_LEG_3RD_BANKS, null, "نظامي -س3- مصارف", "", null));
        topics.put(TOPIC_LEG_3RD_MAN, new ExtraListItem(TOPIC_LEG_3RD_MAN, null, "نظامي - س3- إدارة", "", null));
        topics.put(TOPIC_LEG_3RD_ECONOMY, new ExtraListItem(TOPIC_LEG_3RD_ECONOMY, null, "نظامي - س3- إقتصاد", "", null));
        topics.put(TOPIC_LEG_3RD_STATICS, new ExtraListItem(TOPIC_LEG_3RD_STATICS, null, "نظامي - س3- إحصاء", "", null));
        topics.put(TOPIC_LEG_4TH_ACC, new ExtraListItem(TOPIC_LEG_4TH_ACC, null, "نظامي -س4 - محاسبة", "", null));
        topics.put(TOPIC_LEG_4TH_BANKS, new ExtraListItem(TOPIC_LEG_4TH_BANKS, null, "نظامي - س4- مصارف", "", null));
        topics.put(TOPIC_LEG_4TH_MAN, new ExtraListItem(TOPIC_LEG_4TH_MAN, null, "نظامي -س4- إدارة", "", null));
        topics.put(TOPIC_LEG_4TH_ECONOMY, new ExtraListItem(TOPIC_LEG_4TH_ECONOMY, null, "نظامي -س4-إقتصاد", "", null));
        topics.put(TOPIC_LEG_4TH_STATICS, new ExtraListItem(TOPIC_LEG_4TH_STATICS, null, "نظامي -س4- إحصاء", "", null));
        // Put last, so it comes after every study topic when the map is iterated.
        topics.put(TOPIC_GENERAL, new ExtraListItem(TOPIC_GENERAL, null, "عام", "موضوعات عامة", null));
    }

    /**
     * Tags the ringtone picker request so onActivityResult can tell its result apart from others
     * sent to this fragment.
     */
    private static final int REQUEST_CODE_ALERT_RINGTONE = 4;

    /**
     * Created in onCreate and used only by the reset confirmation, so that dialog must not run
     * before onCreate.
     */
    private DatabaseHelper dbHelper = null;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first: the superclass creates the preference manager that
        // addPreferencesFromResource needs.
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // With readAgain false, XML defaults are written only on the first run, so values the user
        // has already chosen are not overwritten.
        PreferenceManager.setDefaultValues(getActivity(), R.xml.preferences, false);
        dbHelper = new DatabaseHelper(getActivity());
    }

    /**
     * Left empty because the hierarchy is already added in onCreate.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    /**
     * Handles two keys here and returns true so the click is consumed; other preferences go to the
     * default handling.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // The sound preference does not edit a value itself; it starts the picker and the value is
        // stored when the result comes back.
        if (preference.getKey().equals(KEY_NOTIFICATION_SOUND)) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);

            // Reads the same default SharedPreferences that onActivityResult writes, so the picker
            // opens with the current choice marked.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
            // The empty default means a missing key reads as "", which is the same value stored
            // for silent.
            String existingValue = sharedPreferences.getString(KEY_NOTIFICATION_SOUND, "");
            Log.d("LOOL", "onPreferenceTreeClick: " + existingValue);

            // An empty string is passed as a null existing URI, which the picker shows as silent;
            // any other value is parsed back into the URI that was saved from the picker.
            if(existingValue != null) {
                if (existingValue.length() == 0) {
                    // Select "Silent"
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                } else {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(existingValue));
                }
            } else {
                // No ringtone has been selected, set to the default
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
            }

            // The result arrives in onActivityResult tagged with REQUEST_CODE_ALERT_RINGTONE.
            startActivityForResult(intent, REQUEST_CODE_ALERT_RINGTONE);
            return true;
        } else if (preference.getKey().equals(KEY_NOTIFICATION_RESET)) {
            // Kept final so the anonymous confirm listener can dismiss this same dialog.
            final SweetAlertDialog confirmDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            confirmDialog
                    .setTitleText("الرجاء التأكيد")
                    .setContentText("هل تريد بالتأكيد مسح كافة التنبيهات المستلمة ؟")
                    .setConfirmText("نعم")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Runs only when the user presses the confirm button; pressing the
                            // cancel button leaves the stored data alone.
                            dbHelper.reset();
                            // Dismissed before the success dialog is shown, so the two dialogs are
                            // not stacked.
                            confirmDialog.dismiss();
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("تمت العملية بنجاح")
                                    .setContentText("تم مسح كافة التنبيهات المستلمة من بنجاح")
                                    .setConfirmText("موافق")
                                    .show();
                        }
                    })
                    .setCancelText("لا").show();
            // Returns right after show(), so the reset happens later, when the user answers the
            // dialog.
            return true;
        } else {
            // Lets the framework handle every other preference, such as the topic switches, whose
            // new values then reach onSharedPreferenceChanged.
            return super.onPreferenceTreeClick(preference);
        }
    }

    /**
     * Stores the picker's choice in the form that onPreferenceTreeClick reads back: the URI
     * string, or "" for silent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a call with this request code and a non-null intent is always
        // treated as a pick.
        if (requestCode == REQUEST_CODE_ALERT_RINGTONE && data != null) {
            // A null picked URI means silent, for example when the picker's silent entry was
            // chosen.
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (ringtone != null) {
                editor.putString(KEY_NOTIFICATION_SOUND, ringtone.toString());
            } else {
                // "Silent" was selected
                editor.putString(KEY_NOTIFICATION_SOUND, "");
            }
            // apply writes asynchronously; because the key changes, registered listeners are
            // notified, but onSharedPreferenceChanged has no case for it and ignores it.
            editor.apply();
        } else {
            // Results for other request codes, or with no intent, go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs for every change to the default preferences while the fragment is resumed; keys without
     * a case, such as sound or KEY_NOTIFICATION_ENABLED, fall through and do nothing.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A switch on a String calls methods on it, so the key must be non-null.
        switch (key) {
            case PrefsFragment.KEY_TOPIC_OL_MAN_1ST:
                // The false default means a missing value unsubscribes; for example, turning the
                // switch on stores true and calls subscribeToTopic with the matching topic name.
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_OL_MAN_1ST);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_OL_MAN_1ST);
                }
                // Each case ends with break so one change affects exactly one topic.
                break;
            case PrefsFragment.KEY_TOPIC_OL_MAN_2ND:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_OL_MAN_2ND);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_OL_MAN_2ND);
                }
                break;
            case PrefsFragment.KEY_TOPIC_OL_MAN_3RD:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_OL_MAN_3RD);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_OL_MAN_3RD);
                }
                break;
            case PrefsFragment.KEY_TOPIC_OL_MAN_4TH:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_OL_MAN_4TH);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_OL_MAN_4TH);
                }
                break;
            case PrefsFragment.KEY_TOPIC_OL_ACC_1ST:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_OL_ACC_1ST);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_OL_ACC_1ST);
                }
                break;
            case PrefsFragment.KEY_TOPIC_OL_ACC_2ND:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_OL_ACC_2ND);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_OL_ACC_2ND);
                }
                break;
            case PrefsFragment.KEY_TOPIC_OL_ACC_3RD:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_OL_ACC_3RD);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_OL_ACC_3RD);
                }
                break;
            case PrefsFragment.KEY_TOPIC_OL_ACC_4TH:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_OL_ACC_4TH);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_OL_ACC_4TH);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_1ST:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_1ST);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_1ST);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_2ND:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_2ND);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_2ND);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_3RD_ACC:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_3RD_ACC);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_3RD_ACC);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_3RD_BANKS:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_3RD_BANKS);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_3RD_BANKS);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_3RD_MAN:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_3RD_MAN);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_3RD_MAN);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_3RD_ECONOMY:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_3RD_ECONOMY);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_3RD_ECONOMY);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_3RD_STATICS:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_3RD_STATICS);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_3RD_STATICS);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_4TH_ACC:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_4TH_ACC);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_4TH_ACC);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_4TH_BANKS:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_4TH_BANKS);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_4TH_BANKS);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_4TH_MAN:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_4TH_MAN);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_4TH_MAN);
                }
                break;
            // This key constant's string value does not follow the pattern of the other keys, so
            // the XML preference must use the same string for this case to match.
            case PrefsFragment.KEY_TOPIC_LEG_4TH_ECONOMY:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_4TH_ECONOMY);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_4TH_ECONOMY);
                }
                break;
            case PrefsFragment.KEY_TOPIC_LEG_4TH_STATICS:
                if (sharedPreferences.getBoolean(key, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_LEG_4TH_STATICS);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_LEG_4TH_STATICS);
                }
                break;
        }
    }

    /**
     * Pairs with onPause, so the listener is registered only while the screen is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registers on the preference manager's SharedPreferences, which is where the switch
        // values from the XML resource are written.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause so no change callback runs after the fragment starts
        // pausing; changes made while paused do not update any subscription.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
}
