package com.opera.android.sync;

/**
 * Stand-in for a tab of another device's synced session (sync is not rebuilt).
 */
public class SyncedSessionTab {
    public final String title;
    public final String url;
    public final String originalUrl;

    public SyncedSessionTab(String title, String url, String originalUrl) {
        this.title = title;
        this.url = url;
        this.originalUrl = originalUrl;
    }
}
