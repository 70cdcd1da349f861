package unnamed;

import java.util.Map;

/**
 * The news backend's client settings: when an article counts as read (seconds shown, percent
 * seen; null when not given), the feedback reasons by id with their labels, and which of local
 * push, native push and comments are on.
 */
public final class NewsFeedConfig {
    public final Integer durationThreshold;
    public final Integer percentThreshold;
    public final Map<String, String> reasonMap;
    public final Map<String, String> reasonLabels;
    public final boolean localPushEnabled;
    public final boolean nativePushEnabled;
    public final boolean commentsEnabled;

    public NewsFeedConfig(Integer durationThreshold, Integer percentThreshold, Map<String, String> reasonMap,
            Map<String, String> reasonLabels, boolean localPushEnabled, boolean nativePushEnabled,
            boolean commentsEnabled) {
        this.durationThreshold = durationThreshold;
        this.percentThreshold = percentThreshold;
        this.reasonMap = reasonMap;
        this.reasonLabels = reasonLabels;
        this.localPushEnabled = localPushEnabled;
        this.nativePushEnabled = nativePushEnabled;
        this.commentsEnabled = commentsEnabled;
    }
}
