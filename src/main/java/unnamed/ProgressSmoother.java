package unnamed;

/**
 * Turns a page's load reports into the values a progress bar shows: the bar appears at a small
 * value when loading starts, only moves forward while loading, and fills when loading ends.
 */
public final class ProgressSmoother {

    /** Receives the value to show, from 0 to 1. */
    public interface Listener {
        void onProgress(float progress, boolean complete);
    }

    private static final float START_PROGRESS = 0.1f;

    private final Listener listener;
    private float progress;
    private boolean loading;

    public ProgressSmoother(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        loading = true;
        progress = START_PROGRESS;
        listener.onProgress(progress, false);
    }

    /** Takes a reported percentage; reports after the load ended, or below the shown value, are dropped. */
    public void setProgress(int percent) {
        float value = Math.min(percent, 100) / 100f;
        if (loading && value > progress) {
            progress = value;
            listener.onProgress(progress, false);
        }
    }

    public void finish() {
        if (loading) {
            loading = false;
            progress = 1f;
            listener.onProgress(progress, true);
        }
    }
}
