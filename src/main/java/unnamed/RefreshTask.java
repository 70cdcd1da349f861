package unnamed;

import java.lang.ref.WeakReference;

final class RefreshTask implements Runnable {

    private final WeakReference<Presenter> presenterRef;

    RefreshTask(WeakReference<Presenter> presenterRef) {
        this.presenterRef = presenterRef;
    }

    @Override
    public final void run() {
        // Does nothing once the presenter is collected. It clears delayScheduled first so
        // refreshIfStale may post again.
        if (null != this.presenterRef.get()) {
            this.presenterRef.get().delayScheduled = false;
            this.presenterRef.get().refreshIfStale(false);
        }
    }
}
