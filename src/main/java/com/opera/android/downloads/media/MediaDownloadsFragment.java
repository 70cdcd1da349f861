package com.opera.android.downloads.media;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.EventBus2;
import unnamed.FragmentTransitionBuilder;
import unnamed.FragmentTransitionOptions;
import unnamed.MediaSource;

/**
 * The screen of a page's media links (the omnibar's media-links badge), in its plainest form: it
 * shows the media's address. No page collects media links yet (Tab.hasMediaLinks), so nothing
 * opens it.
 */
public class MediaDownloadsFragment extends Fragment {
    public static void show(MediaSource source, boolean isPrivate) {
        MediaDownloadsFragment fragment = new MediaDownloadsFragment();
        Bundle args = new Bundle();
        args.putString("url", source.getUrl());
        fragment.setArguments(args);
        FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(fragment);
        builder.addToBackStack = true;
        EventBus2.post(builder.build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(getArguments().getString("url"));
        return view;
    }
}
