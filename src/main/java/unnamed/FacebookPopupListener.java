package unnamed;

/**
 * Told how the Facebook notifications popup ended: closed, or its toggle answered.
 */
public interface FacebookPopupListener {
    void onFinished();

    void onStateChanged(boolean enabled);
}
