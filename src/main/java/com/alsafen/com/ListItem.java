/*
 * Entry plus a click listener and a flag that ExtraListItem sets true and ArticleListItem sets
 * false, so code holding a ListItem can tell the two kinds apart.
 */
package com.alsafen.com;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ListItem extends Entry {
    protected View.OnClickListener onClickListener;
    private boolean isExtra;

    public ListItem(Drawable image, String title, String summary, View.OnClickListener onClickListener, boolean isExtra) {
        super(image, title, summary);
        this.onClickListener = onClickListener;
        this.isExtra = isExtra;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public boolean getIsExtra() { return isExtra; }
}
