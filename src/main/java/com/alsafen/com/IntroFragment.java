/*
 * Shows one level of the intro catalogue read from the asset data/intro/main.xml. The "path"
 * argument lists the category ids leading to this level, empty at the root, and IntroXMLHandler
 * keeps only the categories and articles found directly under that path. Clicking an article asks
 * MainActivity to show it; clicking a category opens a new IntroFragment whose path is this one
 * plus that category's id.
 */
package com.alsafen.com;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class IntroFragment extends Fragment {

    private View.OnClickListener defaultArticleOnClickListener = null;
    private View.OnClickListener defaultCategoryOnClickListener = null;
    private ArrayList<String> path;

    public IntroFragment() {
        // Gives the fragment an empty arguments bundle so onViewCreated can read and store the
        // path even when it was created without arguments.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    public View.OnClickListener getDefaultArticleListItemOnClickListener() {
        return defaultArticleOnClickListener;
    }

    public View.OnClickListener getDefaultCategoryListItemOnClickListener() {
        return defaultCategoryOnClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        path = getArguments().getStringArrayList("path");

        // The empty path is written back because IntroXMLHandler reads "path" from the arguments
        // and copies it.
        if (path == null) {
            path = new ArrayList<>();
            getArguments().putStringArrayList("path", path);
        }

        final StandardListAdapter adapter = new StandardListAdapter(view.getContext(), new ArrayList<ListItem>());

        // Both listeners must exist before parseXML runs, since the handler reads them through the
        // getters while it builds each item. They expect the clicked view's tag to hold the item's
        // adapter position as an Integer.
        defaultArticleOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int)v.getTag();
                Article article = ((ArticleListItem)adapter.getItem(position)).getArticle();

                ((MainActivity) getActivity()).showArticle(article);
            }
        };

        defaultCategoryOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                ExtraListItem extraListItem = (ExtraListItem)adapter.getItem(position);
                // Copied so the new fragment's path does not share this fragment's list.
                ArrayList<String> distPath = new ArrayList<>(path);

                distPath.add(extraListItem.getID());

                IntroFragment introFragment = new IntroFragment();
                Bundle bundle = new Bundle();

                bundle.putStringArrayList("path", distPath);
                introFragment.setArguments(bundle);

                ((MainActivity) getActivity()).show(introFragment);
            }
        };

        ArrayList<ListItem> items = parseXML();
        adapter.addAll(items);

        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
    }

    private ArrayList<ListItem> parseXML() {
        AssetManager assetManager = getActivity().getAssets();
        ArrayList<ListItem> items = null;

        try {
            InputStream is = assetManager.open("data/intro/main.xml");

            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Namespace awareness makes the parser report localName, which IntroXMLHandler
            // compares against element names.
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();

            XMLReader xr = sp.getXMLReader();
            IntroXMLHandler introXMLHandler = new IntroXMLHandler(this);
            xr.setContentHandler(introXMLHandler);

            InputSource inStream = new InputSource(is);
            xr.parse(inStream);

            items = introXMLHandler.getListItems();
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // On any read or parse failure the error is printed and null is returned.
        return items;
    }
}
