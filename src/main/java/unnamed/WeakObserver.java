/*
 * Invalidates its target on change while holding it only weakly, so it doesn't keep the target
 * alive; notifyObservers drops such observers once their target is gone.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class WeakObserver implements InvalidationObserver {
	final WeakReference<ObservableBase> target;

	WeakObserver(ObservableBase target) {
		this.target = new WeakReference<>(target);
	}

	@Override public final void onChanged() {
		ObservableBase target = this.target.get();
		if (target != null) target.invalidate();
	}
}
