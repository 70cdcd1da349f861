package unnamed;

import android.content.Intent;

/**
 * Posted on every resume once the session is active. Its fields are filled in by SessionLifecycle
 * before posting.
 */
public class SessionStartEvent {
    /**
     * true on the first resume of a new session.
     */
    public boolean firstResume;

    /**
     * true if the activity was started with a URL or a handled intent.
     */
    public boolean openedWithUrl;

    /**
     * The latest received intent, or null.
     */
    public Intent intent;

    /**
     * Time since last session pause in milliseconds, or -1 if unknown.
     */
    public long timeSincePause;

    /**
     * true if the session timed out at the current startup.
     */
    public boolean sessionTimedOut;

    /**
     * true if a top-level view is shown.
     */
    public boolean topLevelView;
    /**
     * The resume time, the session's start (both in milliseconds) and its stored session counter.
     */
    public long now, startTime, sessionId;

    SessionStartEvent() {
    }
}
