package unnamed;

/**
 * Two callbacks, one for the primary and one for the secondary action.
 */
public interface ChildrenLoadCallback {
    void onPrimary();
    void onSecondary();
}
