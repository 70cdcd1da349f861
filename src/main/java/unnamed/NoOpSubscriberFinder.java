/*
 * Event handler finder that reports no producers for any object but still finds subscribers with
 * the annotation-based finder.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

final class NoOpSubscriberFinder implements EventHandlerFinder {
    @Override
    public final Map<Class<?>, EventProducer> findProducers(final Object obj) {
        return Collections.emptyMap();
    }

    @Override
    public final Map<Class<?>, Set<SubscriberHandler>> findSubscribers(final Object obj) {
        return EventHandlerFinder.ANNOTATION_FINDER.findSubscribers(obj);
    }
}
