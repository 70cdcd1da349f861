/*
 * Finder that always reports no producers, as an empty map, and passes subscriber lookup to
 * EventHandlerFinder.ANNOTATION_FINDER; outside code builds it through the byte-taking
 * constructor.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

final class AnnotatedHandlerFinder implements EventHandlerFinder {
   private AnnotatedHandlerFinder() {
   }

   AnnotatedHandlerFinder(byte ignored) {
      this();
   }

   @Override
   public final Map<Class<?>, EventProducer> findProducers(Object object) {
      return Collections.emptyMap();
   }

   @Override
   public final Map<Class<?>, Set<SubscriberHandler>> findSubscribers(Object object) {
      return EventHandlerFinder.ANNOTATION_FINDER.findSubscribers(object);
   }
}
