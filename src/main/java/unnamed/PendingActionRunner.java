/*
 * Runs the keyboard action Views holds at the moment this runnable executes, if one is set.
 */
package unnamed;

final class PendingActionRunner implements Runnable {
	@Override
	public final void run() {
		if (Views.pendingAction != null) {
			Views.pendingAction.run();
		}
	}
}
