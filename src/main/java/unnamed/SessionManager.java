/*
 * Holds at most one active PopupHost and reports sessions stopping to listeners. stopSession ends
 * a session itself, and eventHandler clears it when its popup is dismissed elsewhere.
 */
package unnamed;

import android.view.ViewGroup;

final class SessionManager {
    /** Told when a session starts or stops. */
    interface Listener {
        void onSessionStateChanged(boolean active);
    }

    PopupHost activeSession;
    final SessionEventHandler eventHandler = new SessionEventHandler(this, (byte) 0);
    final ListenerList<Listener> listeners = new ListenerList<>();
    ViewGroup container;

    public final boolean hasActiveSession() {
        return this.activeSession != null;
    }

    final boolean stopSession(boolean notify) {
        if (this.activeSession == null) {
            return false;
        }
        PopupHost popupHost = this.activeSession;
        // Clearing before dismiss means a DismissTask raised during dismiss no longer matches
        // activeSession, so the handler does not notify a second time.
        this.activeSession = null;
        popupHost.dismiss();
        this.activeSession = null;
        if (notify) {
            notifyListeners(false);
        }
        return true;
    }

    final void notifyListeners(boolean active) {
        for (Listener listener : this.listeners) {
            listener.onSessionStateChanged(active);
        }
    }
}
