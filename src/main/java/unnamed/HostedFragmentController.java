package unnamed;

/**
 * Receives HostedFragment's lifecycle and back events. It is set through that fragment's public
 * controller field.
 */
public interface HostedFragmentController {

    /**
     * Callback from {@link HostedFragment#onHiddenChanged}.
     */
    void setShown(boolean show);

    /**
     * Callback from {@link HostedFragment#onResume} and {@link HostedFragment#onPause}.
     */
    void setResumed(boolean resume);

    /**
     * Callback from {@link HostedFragment#onDestroyView}.
     */
    void onViewDestroyed();

    /**
     * Callback from {@link HostedFragment#onDestroy}.
     */
    void onDestroyed();

    /**
     * From {@link HostedFragment#onBackPressed()}.
     */
    boolean isBackConsumed();

}
