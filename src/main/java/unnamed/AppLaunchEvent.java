package unnamed;

import android.content.Intent;

/**
 * The app was launched: what it showed first (start page, forced start page, content hub or a web
 * page), whether an intent started it, the launch text and the start delay (negative: unknown).
 */
public final class AppLaunchEvent {
    public final boolean startPage;
    public final boolean forcedStartPage;
    public final boolean contentHub;
    public final boolean fromIntent;
    public final Intent intent;
    public final String launchInfo;
    public final long startDelay;

    public AppLaunchEvent(boolean startPage, boolean forcedStartPage, boolean contentHub, boolean fromIntent, Intent intent, String launchInfo, long startDelay) {
        this.startPage = startPage;
        this.forcedStartPage = forcedStartPage;
        this.contentHub = contentHub;
        this.fromIntent = fromIntent;
        this.intent = intent;
        this.launchInfo = launchInfo;
        this.startDelay = startDelay;
    }
}
