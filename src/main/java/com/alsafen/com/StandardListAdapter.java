package com.alsafen.com;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class StandardListAdapter extends ArrayAdapter<ListItem> {

    /**
     * Shared by every adapter instance, so the font asset is read only once per process; it stays
     * null until the first adapter is constructed.
     */
    private static Typeface tf = null;

    public StandardListAdapter(Context context, ArrayList<ListItem> items) {
        super(context, 0, items);

        if(tf==null){
            tf = Typeface.createFromAsset(
                    getContext().getApplicationContext().getAssets(), "fonts/DroidKufi-Bold.ttf");
        }
    }

    // Extra and normal rows have their own layouts, so each kind is recycled only as itself.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getIsExtra() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ListItem item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // The layout is chosen only when a new view is inflated; a recycled view is of the
            // same kind, so it already has it.
            if(item.getIsExtra()){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_extra, parent, false);
            }else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
            }
        }
        // Lookup view for data population
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.list_item_icon);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.list_item_title);
        TextView tvSummary = (TextView) convertView.findViewById(R.id.list_item_summary);
        // Populate the data into the template view using the data object
        ivIcon.setImageDrawable(item.getImage());
        tvTitle.setText(item.getTitle());
        tvTitle.setTypeface(tf);
        tvSummary.setText(item.getSummary());
        tvSummary.setTypeface(tf);
        // The tag and listener are set on every bind because a recycled view still carries the
        // previous row's values.
        convertView.setTag(position);
        convertView.setOnClickListener(item.getOnClickListener());
        // Return the completed view to render on screen
        return convertView;
    }

}
