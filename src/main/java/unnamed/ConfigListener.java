package unnamed;

/**
 * Receives the new AdConfig when the controller config changes.
 */
public interface ConfigListener {
    void onConfigChanged(AdConfig config);
}
