/*
 * SAX handler that collects one level of the intro catalogue. Nested category elements are tracked
 * as a stack of ids in currentPath, and a category or article becomes a list item only when that
 * stack equals the fragment's path as its start tag is read. The image, title and section children
 * of an article fill the Article of the current item, and getListItems, called after parsing,
 * returns categories followed by articles.
 */
package com.alsafen.com;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IntroXMLHandler extends DefaultHandler {

    private static final String ASSETS_IMAGES_DEFAULT_EXTENSION = ".png";

    /**
     * The article being built between its start and end tags; null while an article lies outside
     * the requested level, so its children are ignored.
     */
    ArticleListItem currentArticleElement = null;
    /**
     * True between a start tag and the next end tag; only then is text collected, so text after a
     * child's end tag is dropped.
     */
    boolean currentElement = false;
    String currentValue = "";

    ArrayList<String> originalPath = new ArrayList<>();
    ArrayList<String> currentPath = new ArrayList<>();

    ArrayList<ListItem> items = null;
    ArrayList<ExtraListItem> extraListItems = new ArrayList<>();
    ArrayList<ArticleListItem> articleListItems = new ArrayList<>();

    IntroFragment introFragment;

    public IntroXMLHandler(IntroFragment introFragment) {
        ArrayList<String> path = introFragment.getArguments().getStringArrayList("path");
        originalPath.addAll(path);
        this.introFragment = introFragment;
    }

    /**
     * Merges the two lists only on the first call and then releases them, so later calls return
     * the same list and no parsing may follow.
     */
    public ArrayList<ListItem> getListItems() {
        if (items == null) {
            items = new ArrayList<>();

            items.addAll(extraListItems);
            items.addAll(articleListItems);

            extraListItems.clear();
            articleListItems.clear();

            extraListItems = null;
            articleListItems = null;
        }

        return items;
    }

    /**
     * Paths match when they have the same length and each id is equal ignoring case: [A, b] equals
     * [a, B], but [a] does not equal [a, b].
     */
    boolean ArrayListEquals(ArrayList<String> a, ArrayList<String> b) {
        if (a.size() == b.size()) {
            for (int i = 0; i < a.size(); i++) {
                if (!a.get(i).equalsIgnoreCase(b.get(i))) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        currentElement = true;

        if (localName.equals("category")) {
            if (ArrayListEquals(currentPath, originalPath)) {
                Drawable image = null;

                // The image attribute names a PNG under data/intro/images without its extension;
                // if it cannot be opened the category has no image.
                if (attributes.getValue("image") != null) {
                    try {
                        InputStream stream = introFragment.getActivity().getAssets()
                                                          .open("data/intro/images/" +
                                                                attributes.getValue("image") +
                                                                ASSETS_IMAGES_DEFAULT_EXTENSION);
                        image = Drawable.createFromStream(stream, null);
                        stream.close();
                    } catch (IOException e) {
                        // Do Nothing...
                    }
                }

                extraListItems.add(new ExtraListItem(attributes.getValue("id"),
                        image,
                        attributes.getValue("title"),
                        attributes.getValue("summary"),
                        introFragment.getDefaultCategoryListItemOnClickListener()));
            }

            // The id is pushed for every category, matching or not, so the stack follows the
            // nesting of the elements inside it.
            currentPath.add(attributes.getValue("id"));
        } else if (localName.equals("article")) {
            if (ArrayListEquals(currentPath, originalPath)) {
                Drawable image = null;

                if (attributes.getValue("image") != null) {
                    try {
                        InputStream stream = introFragment.getActivity().getAssets()
                                                          .open("data/intro/images/" +
                                                                attributes.getValue("image") +
                                                                ASSETS_IMAGES_DEFAULT_EXTENSION);
                        image = Drawable.createFromStream(stream, null);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Articles without an image attribute get the generic open icon.
                    image = ContextCompat.getDrawable(introFragment.getActivity(), R.drawable.ic_action_open);
                }

                currentArticleElement = new ArticleListItem(new Article(),
                    image,
                    attributes.getValue("title"),
                    attributes.getValue("summary"),
                    introFragment.getDefaultArticleListItemOnClickListener());
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
        throws SAXException {

        currentElement = false;

        if (localName.equals("category")) {
            // Pops the id pushed by the matching category start tag.
            currentPath.remove(currentPath.size() - 1);
        } else {
            if (currentArticleElement != null) {
                if (localName.equals("image")) {
                    // Stored as a full asset path that ArticleFragment opens directly: image text
                    // "cover" gives data/intro/images/cover.png.
                    String imageFile = "data/intro/images/" + currentValue.trim() + ASSETS_IMAGES_DEFAULT_EXTENSION;
                    currentArticleElement.getArticle().setImageFile(imageFile);
                } else if (localName.equals("title")) {
                    currentArticleElement.getArticle().setTitle(currentValue.trim());
                } else if (localName.equals("section")) {
                    currentArticleElement.getArticle().addSection(currentValue.trim());
                } else if (localName.equals("article")) {
                    // The item is listed only when its closing tag is reached, after all its
                    // sections are added.
                    articleListItems.add(currentArticleElement);
                    currentArticleElement = null;
                }
            }
        }

        // Reset at every end tag so each element's text starts empty.
        currentValue = "";
    }

    @Override
    public void characters(char[] ch, int start, int length)
        throws SAXException {

        if (currentElement) {
            // The parser may deliver one text node in several chunks, so they are appended rather
            // than replaced.
            currentValue = currentValue + new String(ch, start, length);
        }
    }
}
