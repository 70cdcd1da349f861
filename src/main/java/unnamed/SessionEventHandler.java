/*
 * Clears the owner's active session when a DismissTask names that same PopupHost, then notifies
 * listeners with false. Dismissals of other hosts are ignored.
 */
package unnamed;

final class SessionEventHandler {
    final SessionManager owner;

    private SessionEventHandler(SessionManager owner) {
        this.owner = owner;
    }

    SessionEventHandler(SessionManager owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onSessionEvent(DismissTask dismissTask) {
        if (this.owner.activeSession == dismissTask.host) {
            this.owner.activeSession = null;
            this.owner.notifyListeners(false);
        }
    }
}
