package com.opera.android.sync;

/**
 * Stand-in for what sync is told of one of this device's tabs (sync is not rebuilt).
 */
public class SyncedTabData {
    public final int visitCount;
    public final String mimeType;
    public final String originalUrl;
    public final String uniqueId;
    public final String userAgent;

    public SyncedTabData(int visitCount, String mimeType, String originalUrl, String uniqueId, String userAgent) {
        this.visitCount = visitCount;
        this.mimeType = mimeType;
        this.originalUrl = originalUrl;
        this.uniqueId = uniqueId;
        this.userAgent = userAgent;
    }
}
