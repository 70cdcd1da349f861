/*
 * Singleton that maps an integer score to a priority and notifies every registered listener,
 * passing true for both completion flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PriorityDispatcher {

    final static private PriorityDispatcher INSTANCE = new PriorityDispatcher();

    public final List<PriorityListener> listeners = new ArrayList<PriorityListener>();

    public static PriorityDispatcher getInstance() {
        return INSTANCE;
    }

    private PriorityDispatcher() {
    }

    public final void addListener(PriorityListener listener) {
        listeners.add(listener);
    }

    public final void onScore(int score) {
        Priority5 priority = null;
        // A score of exactly 20 is dropped, although it would otherwise map to IMPORTANT.
        if (score == 20) {
            return;
        }
        // Thresholds are checked from highest down; e.g. 50 gives IMPORTANT, while 9 gives no
        // priority and no notification.
        if(score >= 80) {
            priority = Priority5.CRITICAL;
        } else if(score >= 15) {
            priority = Priority5.IMPORTANT;
        } else if(score >= 10) {
            priority = Priority5.NICE_TO_HAVE;
        }

        if(priority!=null)
        {
            notifyListeners(priority);
        }
    }

    private void notifyListeners(Priority5 priority) {
        for(PriorityListener listener: listeners) {
            listener.onPriority(priority, true, true);
        }
    }
}
