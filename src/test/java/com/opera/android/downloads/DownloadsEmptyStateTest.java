package com.opera.android.downloads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The downloads screen shows its empty state while no download is listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadsEmptyStateTest {

    @Test
    public void emptyStateShowsWithoutDownloads() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        DownloadsView view = (DownloadsView) LayoutInflater.from(activity).inflate(R.layout.downloads_view, null);
        View emptyState = (View) view.findViewById(R.id.downloads_file_manager_link).getParent();
        emptyState.setVisibility(View.GONE);

        activity.setContentView(view);

        assertEquals(View.VISIBLE, emptyState.getVisibility());
    }
}
