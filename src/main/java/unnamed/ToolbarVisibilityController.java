/*
 * Connects a top toolbar container to a single TabObserver. Each forwarding method passes its call
 * on to the observer and does nothing while no observer is attached. Four of them also post a
 * BooleanPair on the event bus. The controller also owns a ToolbarEventHandler, which is
 * registered on the bus only while enabled.
 */
package unnamed;

import com.opera.android.bar.TopToolbarContainer;

public final class ToolbarVisibilityController implements TopToolbarController {
    private final ToolbarEventHandler eventObserver = new ToolbarEventHandler(this, (byte) 0);
    protected TabObserver listener;
    /**
     * True while enabled. An enabled controller pushes the toolbar's offset to the observer as
     * soon as one is present, so setEnabled and addTabObserver may be called in either order.
     */
    private boolean pendingUpdate;
    public TopToolbarContainer toolbar;

    private void applyPendingState() {
        if (pendingUpdate && listener != null) {
            setPosition(toolbar.offset);
        }
    }

    @Override
    public final void setToolbarColor(int index) {
        if (listener != null) {
            listener.onIndexChanged(index);
        }
    }

    @Override
    public final void attachToolbar(TopToolbarContainer toolbarContainer) {
        this.toolbar = toolbarContainer;
    }

    @Override
    public final void addTabObserver(TabObserver toolbarContainer) {
        // Replaces any earlier observer; only one is kept.
        this.listener = toolbarContainer;
        applyPendingState();
    }

    @Override
    public final void setEnabled(boolean isEnabled) {
        if (isEnabled) {
            EventBus.register(this.eventObserver);
        } else {
            EventBus.unregister(this.eventObserver);
            // attachToolbar must have been called first, since toolbar is read here; the same
            // holds for canAutoHide and setToolbarVisible.
            toolbar.setState(4);
        }
        pendingUpdate = isEnabled;
        applyPendingState();
    }

    @Override
    public final void setVisible(boolean isBottom, int value) {
        if (listener != null) {
            listener.onStateChanged(isBottom, value);
            EventBus.post(new BooleanPair(false, true));
        }
    }

    @Override
    public final void setAnimated(boolean newValue, int oldValue, int visibleOffset) {
        if (listener != null) {
            listener.onLayoutChanged(newValue, oldValue, visibleOffset);
            EventBus.post(new BooleanPair(true, true));
        }
    }

    final void setToolbarVisible(boolean visible, boolean animated, int reason) {
        toolbar.setShown(visible, animated, reason);
    }

    final boolean canAutoHide() {
        // A locked toolbar never qualifies; otherwise either ToolbarVisibility.isVisible() or a
        // pinned toolbar is enough.
        return !toolbar.locked && (ToolbarVisibility.isVisible() || toolbar.pinned);
    }

    @Override
    public final void setPadding(int distance) {
        if (listener != null) {
            listener.onScrolled(distance);
            EventBus.post(new BooleanPair(true, false));
        }
    }

    @Override
    public final void setMode(int expanded) {
        if (listener != null) {
            listener.onSelected(expanded);
            EventBus.post(new BooleanPair(false, false));
        }
    }

    @Override
    public final void setPosition(int offset) {
        if (listener != null) {
            listener.onRemoved(offset);
        }
    }
}
