/*
 * Holds the current card, whether a load has finished, and the listeners told about loads and
 * updates.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class CardService {
    final List<ResultCallback<TimedCard>> callbacks = new ArrayList<>();
    /**
     * Weak keys let a listener that nothing else references drop out of the set.
     */
    final Set<TimedCardListener> listeners = Collections.newSetFromMap(new WeakHashMap<TimedCardListener, Boolean>());
    AsyncTask<Void, Void, CardWithPosition> loadTask;
    public TimedCard card;
    public boolean loaded;

    final void notifyUpdated(TimedCard updatedCard) {
        for (TimedCardListener listener : new ArrayList<>(this.listeners)) {
            listener.onCardUpdated(updatedCard);
        }
    }
}
