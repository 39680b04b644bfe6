/*
 * Serializable holder for one article: an optional asset path of an image, a title and an ordered
 * list of HTML section strings, filled by IntroXMLHandler or DatabaseHelper.getNotification and
 * passed to ArticleFragment inside a Bundle.
 */
package com.alsafen.com;

import java.io.Serializable;
import java.util.ArrayList;

public class Article implements Serializable {

    private String imageFile = null;
    private String title = null;
    private ArrayList<String> sections = null;

    public Article() {
        sections = new ArrayList<String>();
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addSection(String text) {
        sections.add(text);
    }

    public String getTitle() {
        return title;
    }

    public String getImageFile() { return imageFile; }

    public ArrayList<String> getSections() {
        return sections;
    }
}
