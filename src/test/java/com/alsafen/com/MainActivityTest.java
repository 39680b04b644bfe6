package com.alsafen.com;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startsOnTheLibraryAndItsMenuOpensTheSettings() {
        start();

        assertTrue(shown() instanceof IntroFragment);
        // Categories first, then articles, though main.xml opens with an article.
        assertEquals(Arrays.asList("الكتب", "الدراسة", "مرحبا بكم في المكتبة", "نصائح القراءة"), titles());

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertTrue(shown() instanceof PrefsFragment);
    }
}
