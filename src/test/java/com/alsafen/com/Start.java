package com.alsafen.com;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app in its host, as Android starts it, and prints the rows of its first screen.
 * Run it by name: mvn -q test -Dtest=Start
 */
public class Start extends AppTestCase {

    @Test
    public void printsTheFirstScreen() {
        start();

        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            View row = row(i);
            System.out.println(((TextView) row.findViewById(R.id.list_item_title)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.list_item_summary)).getText());
        }
    }
}
