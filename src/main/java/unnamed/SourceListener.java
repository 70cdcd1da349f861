package unnamed;

/**
 * Told that a SourceSwitchable's source changed, so that its getSource is asked again.
 */
public interface SourceListener {
    void onSourceChanged();
}
