package unnamed;

/**
 * A pending callback that a BackHandlingFragment holds and cancels when its view goes.
 */
public interface FragmentCallback {
    void cancel();
}
