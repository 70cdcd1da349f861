package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The news backend's client settings: when an article counts as read (seconds shown, percent
 * seen; null when not given), the not-interested and report reasons by category, and which of
 * local push, native push, comments, the video theater and the news bar are on.
 */
public final class NewsBackendSettings {
    public final Integer durationThreshold;
    public final Integer percentThreshold;
    public final Map<String, List<FeedbackReason>> reasons;
    public final Map<String, List<FeedbackReason>> reasonLabels;
    public final boolean enableLocalPush;
    public final boolean enableNativePush;
    public final boolean enableComments;
    public final boolean enableVideoTheater;
    public final boolean enableNewsBar;

    public NewsBackendSettings(Integer durationThreshold, Integer percentThreshold,
            Map<String, List<FeedbackReason>> reasons, Map<String, List<FeedbackReason>> reasonLabels,
            boolean enableLocalPush, boolean enableNativePush, boolean enableComments, boolean enableVideoTheater,
            boolean enableNewsBar) {
        this.durationThreshold = durationThreshold;
        this.percentThreshold = percentThreshold;
        this.reasons = reasons;
        this.reasonLabels = reasonLabels;
        this.enableLocalPush = enableLocalPush;
        this.enableNativePush = enableNativePush;
        this.enableComments = enableComments;
        this.enableVideoTheater = enableVideoTheater;
        this.enableNewsBar = enableNewsBar;
    }
}
