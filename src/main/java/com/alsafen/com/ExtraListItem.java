/*
 * List entry that carries a string ID, used for intro categories and stored notifications; it is
 * marked as extra and lets its click listener be replaced after construction.
 */
package com.alsafen.com;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ExtraListItem extends ListItem {

    private String id;

    public ExtraListItem(String id, Drawable image, String title, String summary, View.OnClickListener onClickListener) {
        super(image, title, summary, onClickListener, true);
        this.id = id;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public String getID() {
        return id;
    }
}
