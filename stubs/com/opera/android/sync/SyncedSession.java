package com.opera.android.sync;

/**
 * Stand-in for the open tabs of another device, as sync reports them (sync is not rebuilt).
 */
public class SyncedSession {
    public final String tag;
    public final String name;
    public final long modifiedTime;
    public final SyncedSessionTab[] tabs;

    public SyncedSession(String tag, String name, long modifiedTime, SyncedSessionTab[] tabs) {
        this.tag = tag;
        this.name = name;
        this.modifiedTime = modifiedTime;
        this.tabs = tabs;
    }
}
