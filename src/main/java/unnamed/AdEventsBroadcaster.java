package unnamed;

import java.util.Collection;

/**
 * Forwards each AdEvents call to every listener in the collection, in its iteration order. The
 * collection is kept by reference, so listeners added to it later also receive events. An
 * exception from one listener stops delivery to the listeners after it.
 */
public final class AdEventsBroadcaster implements AdEvents {

    final Collection<AdEvents> listeners;

    AdEventsBroadcaster(Collection<AdEvents> listeners) {
        this.listeners = listeners;
    }

    @Override
    public final void onStart(AbstractAdLoader loader) {
        for (AdEvents l : listeners) {
            l.onStart(loader);
        }
    }

    @Override
    public final void onStop(AbstractAdLoader loader) {
        for (AdEvents l : listeners) {
            l.onStop(loader);
        }
    }

    @Override
    public final void onShow(AbstractAdLoader loader) {
        for (AdEvents l : listeners) {
            l.onShow(loader);
        }
    }

    @Override
    public final void onPrepared(AbstractAdLoader loader) {
        for (AdEvents l : listeners) {
            l.onPrepared(loader);
        }
    }

    @Override
    public final void onResume(AbstractAdLoader loader) {
        for (AdEvents l : listeners) {
            l.onResume(loader);
        }
    }

    @Override
    public final void onError(AbstractAdLoader loader) {
        for (AdEvents l : listeners) {
            l.onError(loader);
        }
    }

    @Override
    public final void onClose(AbstractAdLoader loader) {
        for (AdEvents l : listeners) {
            l.onClose(loader);
        }
    }
}
