package unnamed;

/**
 * Told once the news bar has been shown, refreshed or hidden after a change, so that the settings
 * switch that asked for it can be used again.
 */
public interface NewsBarListener {
    void onFinished();
}
