/*
 * Connects a top toolbar container to a BadgeListener. Each toolbar callback is forwarded to the
 * listener when one is set, and most of them also post a BooleanPair2 event on the event bus.
 * Visibility decides whether an event handler stays registered on the bus, and hiding also changes
 * the container's toolbar state. attach must run before setVisible, a visible setListener,
 * shouldShow or applyVisibility, because these read the container.
 */
package unnamed;

import com.opera.android.bar.TopToolbarContainer;

public final class TabState implements TopToolbarCallback {
    protected BadgeListener listener;

    private boolean visible;
    public TopToolbarContainer container;

    /**
     * Built with this instance, and registered on the event bus only while the toolbar is visible.
     */
    private final TopToolbarEventHandler eventHandler = new TopToolbarEventHandler(this, (byte) 0);

    @Override
    public final void setListener(BadgeListener listener) {
        this.listener = listener;
        this.updateVisibility();
    }

    @Override
    public final void setVisible(boolean visible) {
        if (visible) {
            EventBus.register(this.eventHandler);
        } else {
            EventBus.unregister(this.eventHandler);
            // Hiding also sets the container's state, so a container must already be attached or
            // this throws.
            this.container.setToolbarState(4);
        }

        this.visible = visible;
        this.updateVisibility();
    }

    private void updateVisibility() {
        // Replays the container's current offset to the listener when a listener is set or the
        // toolbar becomes visible. Nothing happens while hidden or with no listener.
        if (this.visible && this.listener != null) {
            this.hideAt(this.container.offset);
        }

    }

    @Override
    public final void attach(TopToolbarContainer container) {
        this.container = container;
    }

    @Override
    public final void show() {
        if (this.listener != null) {
            this.listener.onShow();
        }

    }

    @Override
    public final void hide() {
        if (this.listener != null) {
            this.listener.onHide();
            EventBus.post(new BooleanPair2(true, true));
        }

    }

    @Override
    public final void showAt(int progress) {
        if (this.listener != null) {
            this.listener.onShowAt(progress);
            EventBus.post(new BooleanPair2(true, false));
        }

    }

    @Override
    public final void pause() {
        if (this.listener != null) {
            this.listener.onPause();
            EventBus.post(new BooleanPair2(false, true));
        }

    }

    @Override
    public final void resume() {
        if (this.listener != null) {
            this.listener.onResume();
            EventBus.post(new BooleanPair2(false, false));
        }

    }

    @Override
    public final void hideAt(int progress) {
        if (this.listener != null) {
            this.listener.onHideAt(progress);
        }

    }

    final boolean shouldShow() {
        // Example: an unlocked container with the fullscreen setting off but pinned gives true,
        // and a locked container gives false whatever else holds.
        return !this.container.locked && (AppEnvironment.getSettingsManager().getBoolean("fullscreen") || this.container.pinned);
    }

    final void applyVisibility(boolean visible, boolean animate, int reason) {
        this.container.setShown(visible, animate);
    }
}
