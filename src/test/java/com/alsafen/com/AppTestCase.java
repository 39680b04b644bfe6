package com.alsafen.com;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as Android does and drives its screens as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected MainActivity activity;

    @Before
    public void noPlayServices() {
        // The Facebook SDK asks Play services for an advertising id, which is not here.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    protected void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    protected Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected ListView list() {
        return (ListView) shown().getView().findViewById(R.id.list);
    }

    /** The title of each row that the list on screen shows. */
    protected ArrayList<String> titles() {
        ListView list = list();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.list_item_title)).getText().toString());
        }
        return titles;
    }

    protected View row(int position) {
        ListView list = list();
        return list.getAdapter().getView(position, null, list);
    }

    protected void tap(int position) {
        row(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
