/*
 * Tracks how many objects are visible or stopped, in weak-keyed maps, and moves a state between
 * INACTIVE, BACKGROUND and FOREGROUND. Activating marks a lazily created ContextHolder active,
 * notifies its handler and pins it with a strong reference; deactivating reverses that. setState
 * applies a change at once, while scheduleState applies it after 100 ms unless cancelPending stops
 * it first.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.WeakHashMap;

public abstract class KeepAliveManager {
    /**
     * Keys are held weakly, so an entry disappears once its object is garbage-collected.
     */
    public final WeakHashMap<Object, Integer> visibleCounts = new WeakHashMap<>();

    public final WeakHashMap<Object, Integer> stoppedCounts = new WeakHashMap<>();

    private final Context context;

    /**
     * Weak, so an inactive holder may be collected; getDynamicRef then creates a fresh one.
     */
    private WeakReference<ContextHolder> dynamicRefRef;

    // Keeps the holder alive while the manager is active.
    @FactoryMarker
    private ContextHolder mStrongDynamicRef;

    public int state = KeepAliveStates.INACTIVE;

    DelayedStateTask pendingTask;

    protected KeepAliveManager(Context context) {
        this.context = context;
    }

    public abstract List<String> getTags();

    public abstract BrowserView createDelegate();

    public abstract boolean isActive();

    public final void setState(int state) {
        // Repeating the current state does nothing. BACKGROUND and FOREGROUND both activate, so
        // moving between them only updates the field.
        if (state != this.state) {
            this.state = state;

            switch (state) {
                case KeepAliveStates.INACTIVE:
                    deactivate();
                    break;
                case KeepAliveStates.BACKGROUND:
                    activate();
                    break;
                case KeepAliveStates.FOREGROUND:
                    activate();
                    break;
            }
        }
    }

    public final void cancelPending() {
        if (pendingTask != null) {
            MainThread.cancelCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    // Applies the state after a short delay unless cancelled in between.
    public final void scheduleState(int state) {
        pendingTask = new DelayedStateTask(this, state);
        MainThread.postDelayed(pendingTask, 100L);
    }

    public final ContextHolder getDynamicRef() {
        ContextHolder ref = dynamicRefRef == null ? null : dynamicRefRef.get();

        if (ref == null) {
            ref = new ContextHolder(context);

            dynamicRefRef = new WeakReference<>(ref);
        }

        return ref;
    }

    private void activate() {
        ContextHolder ref = getDynamicRef();

        // The flag makes activation idempotent, so the handler is notified only on a real
        // transition.
        if (!ref.active) {
            ref.active = true;
            if (ref.handler != null) {
                ref.handler.onActivate();
            }

            mStrongDynamicRef = ref;
        }
    }

    private void deactivate() {
        ContextHolder ref = getDynamicRef();

        if (ref.active) {
            ref.active = false;
            if (ref.handler != null) {
                ref.handler.onDeactivate();
            }

            mStrongDynamicRef = null;
        }
    }

}
