/*
 * Pairs an owner with one observed source: subclasses decide what attach and detach register on
 * it, while subscribe and unsubscribe add or remove the owner's weak invalidation observer there.
 */
package unnamed;

abstract class Binding {
	final ObservableBase owner;
	final ItemObservable observable;

	Binding(ObservableBase owner, ItemObservable observable) {
		this.owner = owner;
		this.observable = observable;
	}

	abstract void attach();
	abstract void detach();

	final void subscribe() {
		observable.addListener(owner.weakSelf);
	}
	final void unsubscribe() {
		observable.removeListener(owner.weakSelf);
	}
	final boolean isValid() {
		return observable.isUpToDate();
	}
}
