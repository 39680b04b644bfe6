/*
 * Shows one Article as a list: the image and title are header rows, each HTML section is a row
 * rendered by ArticleSectionsAdapter, and a footer holds a Facebook share button. onCreateView
 * inflates the layout and keeps the two headers and the footer in fields, and onViewCreated, which
 * runs after it, fills them from the Article stored under the "article" argument. The same loop
 * over the sections feeds the adapter and builds the plain text quoted in the share.
 */
package com.alsafen.com;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListViewCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class ArticleFragment extends Fragment {

    private Article article;

    /**
     * Inflated in onCreateView against the list without being attached, so onViewCreated can add
     * them as list headers and footer.
     */
    View header_image;
    View header_title;
    View footer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The fragment must be created with an Article put under the key "article" in its
        // arguments.
        article = (Article)getArguments().getSerializable("article");

        ImageView articleImage = (ImageView) header_image.findViewById(R.id.article_image);
        AutofitTextView articleTitle = (AutofitTextView) header_title.findViewById(R.id.article_title);
        ListViewCompat articleSectionsList = (ListViewCompat) view.findViewById(R.id.article_sections_list);

        // Headers are added before setAdapter, which ListView requires before API 19; passing
        // false makes them not selectable, and the image row ends up above the title row.
        articleSectionsList.addHeaderView(header_image, null, false);
        articleSectionsList.addHeaderView(header_title, null, false);
        articleSectionsList.addFooterView(footer);

        final Typeface tf = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/DroidKufi-Bold.ttf");

        ArticleSectionsAdapter articleSectionsAdapter = new ArticleSectionsAdapter(view.getContext(), new ArrayList<String>());

        // With no image file the view keeps whatever the header layout sets; an asset that cannot
        // be opened clears it.
        if (article.getImageFile() != null) {
            try {
                InputStream stream = getActivity().getAssets().open(article.getImageFile());
                articleImage.setImageDrawable(Drawable.createFromStream(stream, null));
                stream.close();
            } catch (IOException e) {
                articleImage.setImageDrawable(null);
            }
        }

        articleTitle.setTypeface(tf);

        articleTitle.setText(article.getTitle());
        // The adapter starts empty and is filled by the loop below after it is attached, each add
        // updating the list.
        articleSectionsList.setAdapter(articleSectionsAdapter);

        /** Facebook share **/

        ShareButton fbShareButton = (ShareButton) footer.findViewById(R.id.share_facebook_btn);

        // Builds the share quote as plain text: each section's HTML is rendered, appended as its
        // characters and followed by a newline, so sections "<b>A</b>" and "B" give "A\nB\n".
        StringBuilder sb = new StringBuilder();
        for (String str : article.getSections()) {
            Spanned formatted;

            // From API 24 the legacy mode gives the same rendering as the one-argument call, which
            // is deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                formatted = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
            } else {
                formatted = Html.fromHtml(str);
            }

            sb.append(formatted).append('\n');
            articleSectionsAdapter.add(str);
        }

        ShareLinkContent content = new ShareLinkContent.Builder()
            .setContentTitle(article.getTitle())
            .setQuote(article.getTitle() + "\n\n" + sb.toString())
            .setContentDescription("تطبيق مكتبة ليدرز")
            .setContentUrl(Uri.parse("http://library-app.example/"))
            .setShareHashtag(new ShareHashtag.Builder()
            .setHashtag("#مكتبة_ليدرز").build()).build();

        fbShareButton.setShareContent(content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_article, container, false);
        ListViewCompat list = (ListViewCompat) view.findViewById(R.id.article_sections_list);

        header_image = inflater.inflate(R.layout.article_sections_header_image, list, false);
        header_title = inflater.inflate(R.layout.article_sections_header_title, list, false);
        footer = inflater.inflate(R.layout.article_sections_footer, list, false);

        return view;
    }
}
