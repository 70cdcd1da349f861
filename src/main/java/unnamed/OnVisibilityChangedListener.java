package unnamed;

/**
 * Told when an item starts or stops showing (see VisibilityTracker.addVisibilityListener).
 */
public interface OnVisibilityChangedListener {
    void onVisibilityChanged(boolean visible);
}
