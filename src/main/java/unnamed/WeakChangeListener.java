/*
 * Marks ContentFeedController dirty when its list changes while paused, holding the controller
 * only through a weak reference so the list does not keep it alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class WeakChangeListener implements InvalidationObserver {
    private final WeakReference<ContentFeedController> owner;

    WeakChangeListener(ContentFeedController owner, byte b) {
        this(owner);
    }

    private WeakChangeListener(ContentFeedController owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public final void onChanged() {
        ContentFeedController container = this.owner.get();
        // Once the controller has been collected, the call does nothing.
        if (container != null) {
            container.dirty = true;
        }
    }
}
