/*
 * Decides when to interrupt a page load with the temporary-disable data-saving popup, and pauses
 * data saving for an hour on request. The popup appears only while compression is on and either
 * the network listener reports a usable connection or the force flag is set. remainingSkips counts
 * the prompts to let through after a deferral. pauseDataSaving and resetTask pair up through
 * lastRealtime and the paused setting.
 */
package unnamed;

import android.os.SystemClock;

import com.opera.android.browser.TemporaryDisableDataSettingsPopup;

import java.util.concurrent.TimeUnit;

public final class DataSaverPopup {
    int remainingSkips;
    public long lastRealtime;
    public static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    boolean enabledByNetwork;
    private final NetworkSnapshotListener listener
            = new NetworkSnapshotListener() {
        @Override
        public final void onNetworkChanged(NetworkSnapshot snapshot) {
            enabledByNetwork = snapshot.isUsableConnected();
        }
    };

    public final Runnable resetTask = new Runnable() {
        @Override
        public final void run() {
            lastRealtime = 0;
            AppEnvironment.getSettingsManager().setDataSavingPaused(false);
        }
    };

    public DataSaverPopup() {
        // Seeds enabledByNetwork from the current snapshot before registering, so the flag holds a
        // value before the first change event.
        listener.onNetworkChanged(AppContext.getNetworkMonitor().getSnapshot());
        AppContext.getNetworkMonitor().addListener(listener);
    }

    // Pauses data saving for an hour; resetTask turns it back on.
    static void pauseDataSaving(DataSaverPopup popup) {
        if (AppEnvironment.getSettingsManager().getCompressionMode() != CompressionMode2.NO_COMPRESSION) {
            // Clears pending skips, so prompts show again once compression applies.
            popup.remainingSkips = 0;
            AppEnvironment.getSettingsManager().setDataSavingPaused(true);
            popup.lastRealtime = SystemClock.elapsedRealtime();
            // resetTask clears lastRealtime and unpauses data saving after HOUR_MILLIS, which is
            // 3,600,000 ms.
            MainThread.postDelayed(popup.resetTask, DataSaverPopup.HOUR_MILLIS);
        }
    }

    static void resumeActiveTab(TabChangeListener webpage) {
        Tab tab = webpage.getListener().getTab();
        if (tab != null) {
            tab.reload();
        }
    }

    // Lets the next five prompts pass without showing the popup.
    static void deferPrompts(DataSaverPopup popup) {
        if (AppEnvironment.getSettingsManager().getCompressionMode() != CompressionMode2.NO_COMPRESSION
                && popup.remainingSkips <= 0) {
            popup.remainingSkips = 5;
        }
    }

    public final boolean maybeShowPopup(TabChangeListener webpage, String url) {
        if (AppEnvironment.getSettingsManager().getCompressionMode()
                != CompressionMode2.NO_COMPRESSION
                && (enabledByNetwork || DensityUtils.forcePopup)) {
            // Example: after a deferral, the next five calls only count 5 down to 0 and return
            // false. The sixth stops the tab's loading, posts the popup with a callback holding
            // this instance, the page and the URL, and returns true.
            if (remainingSkips > 0) {
                remainingSkips--;
            } else {
                Tab tab = webpage.getListener().getTab();
                if (tab != null) {
                    tab.stopLoading();
                }
                EventBus.post(new SourceWrapper(TemporaryDisableDataSettingsPopup.create(
                        new DataSaverPopupCallback(this, webpage, url))));
                return true;
            }
        }
        return false;
    }
}
