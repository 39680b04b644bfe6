package com.alsafen.com;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.ListViewCompat;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Real text layout, so that a tap can be placed on a link in Arabic text.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest extends AppTestCase {

    private ImageView icon(int position) {
        return (ImageView) row(position).findViewById(R.id.list_item_icon);
    }

    @Test
    public void browsesIntoNestedCategoriesAndBack() {
        start();
        // An article with no image attribute gets the default icon; a category with one shows it.
        assertNotNull(icon(0).getDrawable());
        assertNotNull(icon(2).getDrawable());

        tap(0);
        assertEquals(Arrays.asList("الروايات", "كيف تختار كتابا"), titles());
        // A category with no image attribute shows none.
        assertNull(icon(0).getDrawable());

        tap(0);
        assertEquals(Arrays.asList("رواية الشهر"), titles());

        activity.onBackPressed();
        assertEquals(Arrays.asList("الروايات", "كيف تختار كتابا"), titles());
    }

    @Test
    public void scrolledRowsKeepTheirKindsLayout() {
        start();
        ListView list = list();
        // Room for about one row and no views held back, so that rows are recycled as it scrolls.
        View first = row(0);
        first.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = first.getMeasuredHeight() * 3 / 2;
        list.reclaimViews(new ArrayList<View>());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        for (int step = 0; step < 4; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                ListItem item = (ListItem) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                // Category rows stand on the tinted frame of list_item_extra.
                assertEquals(item.getTitle(), item.getIsExtra(), list.getChildAt(i) instanceof FrameLayout);
            }
            list.scrollListBy(height / 2);
        }
    }

    @Test
    public void readsAnArticleOpensItsLinkAndSharesIt() {
        start();
        tap(2);

        View view = shown().getView();
        ListViewCompat sections = (ListViewCompat) view.findViewById(R.id.article_sections_list);
        TextView title = (TextView) view.findViewById(R.id.article_title);
        assertNotNull(((ImageView) view.findViewById(R.id.article_image)).getDrawable());
        assertEquals("مرحبا بكم في المكتبة", title.getText().toString());
        assertNotNull(title.getTypeface());

        // Two headers, two sections and the footer.
        assertEquals(5, sections.getAdapter().getCount());
        TextView first = (TextView) sections.getAdapter().getView(2, null, sections);
        assertEquals("تجمع مكتبة ليدرز مقالات مختارة للطلاب.", first.getText().toString().trim());

        ShareLinkContent content = (ShareLinkContent)
                ((ShareButton) view.findViewById(R.id.share_facebook_btn)).getShareContent();
        assertEquals("مرحبا بكم في المكتبة\n\n"
                + Html.fromHtml("<p>تجمع <b>مكتبة ليدرز</b> مقالات مختارة للطلاب.</p>", Html.FROM_HTML_MODE_LEGACY) + "\n"
                + Html.fromHtml("<p>للمزيد زوروا <a href=\"http://library-app.example/about\">صفحة المكتبة</a>.</p>", Html.FROM_HTML_MODE_LEGACY) + "\n",
                content.getQuote());
        assertEquals("http://library-app.example/", content.getContentUrl().toString());
        assertEquals("#مكتبة_ليدرز", content.getShareHashtag().getHashtag());

        // A tap in the middle of the link, on a fresh row of the second section.
        TextView second = (TextView) sections.getAdapter().getView(3, null, sections);
        assertTrue(second.isTextSelectable());
        second.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        second.layout(0, 0, second.getMeasuredWidth(), second.getMeasuredHeight());
        Spanned text = (Spanned) second.getText();
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        int middle = (text.getSpanStart(link) + text.getSpanEnd(link)) / 2;
        Layout layout = second.getLayout();
        int line = layout.getLineForOffset(middle);
        float x = layout.getPrimaryHorizontal(middle) + second.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + second.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://library-app.example/about", opened.getDataString());
    }
}
