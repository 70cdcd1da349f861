package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds the producers and subscribers of an object registered on EventBus.
 */
interface EventHandlerFinder {
    /** Every name the subscribe annotation is written under. */
    List<Class<? extends Annotation>> SUBSCRIBE_ANNOTATIONS = Arrays.asList(Subscribe.class,
            EventSubscriber.class, EventSubscriber2.class, EventHandler.class, OnEvent.class,
            HandlesEvent.class);

    /**
     * Subscribers are the one-argument methods of the object's class and its superclasses that
     * carry one of SUBSCRIBE_ANNOTATIONS, keyed by argument type. An overridden method counts once.
     */
    EventHandlerFinder ANNOTATION_FINDER = new EventHandlerFinder() {
        @Override
        public Map<Class<?>, EventProducer> findProducers(Object object) {
            return Collections.emptyMap();
        }

        @Override
        public Map<Class<?>, Set<SubscriberHandler>> findSubscribers(Object object) {
            Map<Class<?>, Set<SubscriberHandler>> handlers = new HashMap<>();
            Set<String> seen = new HashSet<>();
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isBridge() || !isSubscriber(method)) {
                        continue;
                    }
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length != 1) {
                        throw new IllegalArgumentException("Method " + method + " has a subscribe annotation but requires "
                                + params.length + " arguments. Methods must require a single argument.");
                    }
                    if (seen.add(method.getName() + ":" + params[0].getName())) {
                        Set<SubscriberHandler> set = handlers.get(params[0]);
                        if (set == null) {
                            handlers.put(params[0], set = new HashSet<>());
                        }
                        set.add(new SubscriberHandler(object, method));
                    }
                }
            }
            return handlers;
        }

        private boolean isSubscriber(Method method) {
            for (Class<? extends Annotation> annotation : SUBSCRIBE_ANNOTATIONS) {
                if (method.isAnnotationPresent(annotation)) {
                    return true;
                }
            }
            return false;
        }
    };

    Map<Class<?>, EventProducer> findProducers(Object object);

    Map<Class<?>, Set<SubscriberHandler>> findSubscribers(Object object);
}
