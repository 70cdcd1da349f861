package com.opera.android.downloads.media;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.AppServices;
import unnamed.MediaDownloadsEventListener;
import unnamed.DownloadItem;
import unnamed.EventBus;
import unnamed.FragmentTransitionBuilder;
import unnamed.FragmentTransitionOptions;
import unnamed.MediaSource;

/**
 * The screen of a page's media links (the omnibar's media-links badge), in its plainest form: it
 * shows the media's address and the media downloads of it. No page collects media links yet (Tab.hasMediaLinks), so nothing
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
        EventBus.post(builder.build());
    }

    /** Refreshes the list while the view exists, when a media download finishes or stops. */
    private final MediaDownloadsEventListener downloadListener = new MediaDownloadsEventListener(this, (byte) 0);

    /** True while the fragment has no view to refresh. */
    public boolean suspended = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(getArguments().getString("url"));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        suspended = false;
        refreshDownloads();
        EventBus.register(downloadListener);
    }

    @Override
    public void onDestroyView() {
        EventBus.unregister(downloadListener);
        suspended = true;
        super.onDestroyView();
    }

    /**
     * Shows the media's address and, under it, each media download of that address: its name, and
     * its progress while it is not finished.
     */
    public void refreshDownloads() {
        TextView view = (TextView) getView();
        String url = getArguments().getString("url");
        StringBuilder text = new StringBuilder(url);
        for (DownloadItem download : AppServices.getDownloadManager().downloads) {
            if (download.isMedia() && url.equals(download.getUrl())) {
                text.append('\n').append(download.getDisplayName());
                if (!download.isFinished()) {
                    text.append(' ').append((int) (download.getProgress() * 100)).append('%');
                }
            }
        }
        view.setText(text);
    }
}
