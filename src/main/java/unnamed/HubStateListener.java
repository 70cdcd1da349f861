package unnamed;

/**
 * Told when the user's hub choices (the leagues followed) change, so they are saved.
 */
public interface HubStateListener {
    void onFeedback(HubState state);
}
