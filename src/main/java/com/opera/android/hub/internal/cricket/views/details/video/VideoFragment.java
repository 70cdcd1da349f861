package com.opera.android.hub.internal.cricket.views.details.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import unnamed.AppUtils;
import unnamed.Video;

/**
 * The match screen's videos tab: one row per video of the match (MATCH_KEY), its texts joined.
 */
public final class VideoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        for (Video video : AppUtils.getStore(getContext()).newMatch(getArguments().getString("MATCH_KEY")).videos.getItems()) {
            adapter.add(TextUtils.join(" ", video.getItems()));
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        return list;
    }
}
