package com.alsafen.com;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Received notifications: without a "topic" argument the topics of PrefsFragment.topics, with one
 * that topic's notifications, newest first. A tapped notification opens as an article.
 */
public class NotificationsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final StandardListAdapter adapter = new StandardListAdapter(view.getContext(), new ArrayList<ListItem>());
        String topic = getArguments() == null ? null : getArguments().getString("topic");

        if (topic == null) {
            View.OnClickListener topicOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExtraListItem topicItem = (ExtraListItem) adapter.getItem((int) v.getTag());

                    Bundle bundle = new Bundle();
                    bundle.putString("topic", topicItem.getID());

                    NotificationsFragment notificationsFragment = new NotificationsFragment();
                    notificationsFragment.setArguments(bundle);
                    ((MainActivity) getActivity()).show(notificationsFragment);
                }
            };

            for (ExtraListItem topicItem : PrefsFragment.topics.values()) {
                topicItem.setOnClickListener(topicOnClickListener);
                adapter.add(topicItem);
            }
        } else {
            final DatabaseHelper dbHelper = new DatabaseHelper(getActivity());

            adapter.addAll(dbHelper.getAllNotificationsByTopic(topic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExtraListItem notificationItem = (ExtraListItem) adapter.getItem((int) v.getTag());
                    ((MainActivity) getActivity()).showArticle(
                            dbHelper.getNotification(Long.parseLong(notificationItem.getID())));
                }
            }));
        }

        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
    }
}
