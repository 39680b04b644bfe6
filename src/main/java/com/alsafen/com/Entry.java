/*
 * Immutable base value holding an image, a title and a summary; any of them may be null, as
 * notification items pass no image.
 */
package com.alsafen.com;

import android.graphics.drawable.Drawable;

public class Entry {
    private Drawable image;
    private String title;
    private String summary;

    public Entry(Drawable image, String title, String summary) {
        this.image = image;
        this.title = title;
        this.summary = summary;
    }

    public Drawable getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
