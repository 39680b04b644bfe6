/*
 * Keeps received notifications in one SQLite table and reads them back as list entries or
 * articles. putNotification writes a row, getAllNotificationsByTopic turns one topic's rows into
 * ExtraListItems keyed by row id, and getNotification rebuilds one row as an Article for
 * ArticleFragment; reset empties the table.
 */
package com.alsafen.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number runs onUpgrade, which drops the table with every stored notification
     * before creating it again.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "data";
    private static final String TABLE_NAME = "notification";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER NOT NULL, topic_id TEXT NOT NULL, title TEXT, body TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public long putNotification(long date, String topic_id, String title, String body) {
        SQLiteDatabase db = this.getWritableDatabase();

        // body and topic_id are NOT NULL columns, so missing values are stored as empty strings;
        // title may stay null and is filled in when read.
        if (body == null) {
            body = "";
        }

        if (topic_id == null) {
            topic_id = "";
        }

        ContentValues cv = new ContentValues();

        cv.put("date", date);
        cv.put("topic_id", topic_id);
        cv.put("title", title);
        cv.put("body", body);

        // Returns the new row id, or -1 if the insert fails.
        long id = db.insert(TABLE_NAME, null, cv);
        db.close();

        return id;
    }

    public ArrayList<ListItem> getAllNotificationsByTopic(String topic_id, View.OnClickListener onClickListener) {
        ArrayList<ListItem> list = new ArrayList<>();
        // Hours and minutes are not padded, so five past nine reads as "9:5"; month names follow
        // the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy H:m");

        SQLiteDatabase db = this.getReadableDatabase();
        // A null topic is matched as the text "null", so it finds only rows whose topic is that
        // text.
        Cursor res = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE topic_id = ? ORDER BY date ASC;",
                new String[]{String.valueOf(topic_id)});

        res.moveToFirst();

        while (!res.isAfterLast()) {
            Spanned bodyFormatted;
            String title = res.getString(res.getColumnIndex("title"));

            // A row without a title shows its body with the HTML markup stripped to plain text.
            if (title == null) {
                String body = res.getString(res.getColumnIndex("body"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bodyFormatted = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    bodyFormatted = Html.fromHtml(body);
                }

                title = bodyFormatted.toString();
            }

            Date dateVal = new Date(res.getLong(res.getColumnIndex("date")));

            // The row id, as text, becomes the item's ID; getNotification looks a row up by that
            // id as a long.
            ListItem listItem = new ExtraListItem(
                    res.getString(res.getColumnIndex("id")).trim(),
                    null,
                    title,
                    "استلمت بتاريخ " + sdf.format(dateVal),
                    onClickListener
            );

            list.add(listItem);
            res.moveToNext();
        }

        res.close();
        // Rows come out oldest first and are reversed so the newest is on top: dates 100, 200, 300
        // give 300, 200, 100.
        Collections.reverse(list);
        return list;
    }

    public Article getNotification(long Id) {
        Article article = null;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE id =" + Id + ";", null);
        res.moveToFirst();

        // No matching row leaves the result null.
        if (!res.isAfterLast()) {
            article = new Article();

            String title = res.getString(res.getColumnIndex("title"));

            if (title == null) {
                title = PrefsFragment.topics.get(res.getString(res.getColumnIndex("topic_id"))).getTitle();
            }

            article.setTitle(title);
            article.addSection(res.getString(res.getColumnIndex("body")));
        }

        res.close();
        return article;
    }

    public void reset() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from '" + TABLE_NAME + "';");
        // Clearing the table's sqlite_sequence entry restarts AUTOINCREMENT, so the next inserted
        // row gets id 1 again.
        db.execSQL("delete from sqlite_sequence where name = '" + TABLE_NAME + "';");
        db.close();
    }
}
