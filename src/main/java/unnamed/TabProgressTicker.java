/*
 * Drives a tab's progress bar by re-posting itself every 200 ms. Each tick moves a smoothed value
 * one twentieth of the way toward a target and adds the reported progress. The result is clamped
 * to 300..10000 and sent to the tab only when it changes. When running is set, stop sends 10000
 * and cancels pending ticks.
 */
package unnamed;

final class TabProgressTicker implements Runnable {
    boolean loading;
    int progress;
    int smoothedProgress;
    final BrowserTab tab;
    int lastApplied;
    boolean running;

    private TabProgressTicker(BrowserTab tab) {
        this.tab = tab;
    }

    TabProgressTicker(BrowserTab tab, byte b) {
        this(tab);
    }

    final void tick() {
        int d = smoothedProgress;
        // The target is 8000 while loading and 2500 otherwise, but never below the current
        // smoothed value, so the smoothed value never falls. For example, while loading with
        // smoothedProgress 0, d becomes 400. With progress 60, applied is 40*100/4 + 400 = 1400.
        int h = Math.max((loading ? 80 : 25) * 100, smoothedProgress);
        d += (h - smoothedProgress) / 20;
        // The reported progress is added on top of the smoothed value and kept within 300..10000
        int applied = AppUtils.clamp(Math.max(0, progress - 20) * 100 / 4 + d, 300, 10000);
        if (applied != lastApplied) {
            tab.onProgressChanged(applied);
            lastApplied = applied;
        }
        smoothedProgress = d;
        MainThread.postDelayed(this, 200L);
    }

    public final void stop() {
        if (this.running) {
            this.running = false;
            tab.onProgressChanged(10000);
            MainThread.cancelCallbacks(this);
        }
    }

    @Override
    public final void run() {
        tick();
    }
}
