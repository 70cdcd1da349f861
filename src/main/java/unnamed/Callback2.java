package unnamed;

/**
 * Two callbacks, one for the primary and one for the secondary action.
 */
public interface Callback2 {
    void onPrimary();
    void onSecondary();
}
