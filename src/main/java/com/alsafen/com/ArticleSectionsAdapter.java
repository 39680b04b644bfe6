/*
 * Renders each string of an ArrayAdapter as HTML in a selectable TextView using the bundled bold
 * Kufi font; ArticleFragment supplies one string per article section.
 */
package com.alsafen.com;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ArticleSectionsAdapter extends ArrayAdapter<String> {
    /**
     * Shared by every instance and loaded from the application's assets only on the first
     * construction, so later adapters reuse the same Typeface.
     */
    private static Typeface tf = null;
    public ArticleSectionsAdapter(Context context, ArrayList<String> sections) {
        super(context, 0, sections);
        if (tf == null) {
            tf = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), "fonts/DroidKufi-Bold.ttf");
        }
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        String section = getItem(position);

        TextView textview;

        // Rows are simple_list_item_1 views, whose root is a TextView, so a recycled convertView
        // can be cast directly.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        textview = (TextView) convertView;
        textview.setTypeface(tf);

        Spanned formatted;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            formatted = Html.fromHtml(section, Html.FROM_HTML_MODE_LEGACY);
        } else {
            formatted = Html.fromHtml(section);
        }

        textview.setText(formatted);
        // A plain float size here is in scaled pixels, so the text follows the user's font scale.
        textview.setTextSize(12);
        // This movement method lets links in the rendered HTML react to taps inside the selectable
        // text. It is set after setTextIsSelectable, which installs a movement method of its own.
        textview.setTextIsSelectable(true);
        textview.setMovementMethod(CustomLinkMovementMethod.getInstance());
        textview.setOnClickListener(null);

        return convertView;
    }
}
