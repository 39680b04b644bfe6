/*
 * List entry for an article in the intro list: a ListItem marked as not extra that also carries
 * the Article opened when the entry is clicked.
 */
package com.alsafen.com;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ArticleListItem extends ListItem {
    private Article article = null;

    public ArticleListItem(Article article, Drawable image, String title, String summary, View.OnClickListener onClickListener) {
        super(image, title, summary, onClickListener, false);
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
