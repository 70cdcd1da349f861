/*
 * Shared in-memory state for the engagement card: the current card, whether it has been loaded,
 * the running load task, callbacks waiting on that task, and weakly held observers.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class EngagementCardStore {
    public ExpiringCard current;
    AsyncTask<Void, Void, CardResult> loadTask;
    public boolean loaded;
    final List<ResultCallback<ExpiringCard>> pending = new ArrayList<>();
    /**
     * Backed by a WeakHashMap, so observers are held only weakly.
     */
    final Set<CardStoreObserver> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    public EngagementCardStore() {
    }

    final void notifyRemoved(ExpiringCard expiringCard) {
        // Iterates over a copy so an observer may unregister while being notified.
        for (CardStoreObserver observer : new ArrayList<>(this.listeners)) {
            observer.onCardRemoved(expiringCard);
        }
    }
}
