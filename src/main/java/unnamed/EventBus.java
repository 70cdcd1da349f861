/*
 * Process-wide event bus whose static methods all act on one private instance wrapping an
 * EventBusCore. post delivers events synchronously and tracks nesting depth, so DispatchCallback
 * events run only after the outermost post returns; postToMainThread routes posts onto the main
 * thread. register and unregister use the object itself as finder when it implements
 * EventHandlerFinder, otherwise the core's finder, and keep the core's producer and handler maps
 * in step. registerForChannel also files objects under a BusChannel so unregisterChannel can
 * remove a whole group.
 */
package unnamed;

import android.util.Log;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventBus {
   private static final EventBus INSTANCE = new EventBus();
   /**
    * Nesting depth of post calls; zero means no dispatch and no callback drain is running.
    */
   private int dispatchDepth;
   private final EventBusCore bus = new EventBusCore(ThreadEnforcer.MAIN, "main-bus", new AnnotatedHandlerFinder((byte)0));
   private final EnumMap<BusChannel, List<Object>> producersByChannel = new EnumMap(BusChannel.class);
   /**
    * DispatchCallback events waiting for the outermost post to finish, kept in posting order.
    */
   private final List<DispatchCallback> pendingCallbacks = new LinkedList();

   private EventBus() {
   }

   /**
    * A DispatchCallback event is both delivered normally and queued. Example: post(A) has a
    * handler that posts callback C; depth is 2 during that inner post and 1 after it, so C waits
    * and runs only when A's post brings depth back to 0.
    */
   public static void post(final Object event) {
      INSTANCE.dispatchDepth++;
      if(event instanceof DispatchCallback) {
         INSTANCE.pendingCallbacks.add((DispatchCallback)event);
      }

      INSTANCE.bus.post(event);
      --INSTANCE.dispatchDepth;
      // Callbacks run once the outermost dispatch has finished.
      if(INSTANCE.dispatchDepth == 0) {
         // Depth is raised while draining so a post made inside a callback does not start its own
         // drain; any callback it queues is appended and picked up by this same loop.
         INSTANCE.dispatchDepth++;
         try {
            while(!INSTANCE.pendingCallbacks.isEmpty()) {
               DispatchCallback callback = INSTANCE.pendingCallbacks.remove(0);
               callback.onDispatchFinished();
            }

            INSTANCE.pendingCallbacks.clear();
         } finally {
            --INSTANCE.dispatchDepth;
         }
      }

   }

   /**
    * Off the main thread the post is wrapped in a Runnable for MainThread.post, so the caller does
    * not wait for delivery.
    */
   public static void postToMainThread(final Object event) {
      if(MainThread.isMainThread()) {
         post(event);
      } else {
         MainThread.post(new Runnable() {
            @Override
            public final void run() {
               EventBus.post(event);
            }
         });
      }

   }

   /**
    * Producers are registered before subscribers. A producer type already claimed throws
    * IllegalArgumentException, and existing handlers of that type get the new producer's result at
    * once. Subscribers then join per-type CopyOnWriteArraySets and receive current values from any
    * valid producer. A null object throws NullPointerException.
    */
   public static void register(Object object) {
      EventBusCore bus = INSTANCE.bus;
      if (object == null) {
         throw new NullPointerException("Object to register must not be null.");
      }

      bus.enforcer.enforce(bus);
      EventHandlerFinder finder;
      if (object instanceof EventHandlerFinder) {
         finder = (EventHandlerFinder) object;
      } else {
         finder = bus.handlerFinder;
      }

      Map<Class<?>, EventProducer> producers = finder.findProducers(object);
      for (Class<?> type : producers.keySet()) {
         EventProducer producer = producers.get(type);
         EventProducer previous = bus.producersByType.putIfAbsent(type, producer);
         if (previous != null) {
            throw new IllegalArgumentException("Producer method for type " + type + " found on type "
                  + String.valueOf(producer.target.getClass()) + ", but already registered by type "
                  + String.valueOf(previous.target.getClass()) + ".");
         }

         Set<SubscriberHandler> handlers = bus.handlersByType.get(type);
         if (handlers != null && !handlers.isEmpty()) {
            for (SubscriberHandler handler : handlers) {
               EventBusCore.dispatchProducerResult(handler, producer);
            }
         }
      }

      Map<Class<?>, Set<SubscriberHandler>> subscribers = finder.findSubscribers(object);
      for (Class<?> type : subscribers.keySet()) {
         Set<SubscriberHandler> handlers = bus.handlersByType.get(type);
         if (handlers == null) {
            // If another set is already stored, putIfAbsent returns it and that set is used
            // instead of the new one.
            Set<SubscriberHandler> created = new CopyOnWriteArraySet<>();
            handlers = bus.handlersByType.putIfAbsent(type, created);
            if (handlers == null) {
               handlers = created;
            }
         }

         // addAll returns false only when every handler in the group was already present, which
         // counts as a double registration; a partial overlap passes.
         if (!handlers.addAll(subscribers.get(type))) {
            throw new IllegalArgumentException("Object already registered.");
         }
      }

      // Deliver current producer values to the newly registered handlers.
      for (Map.Entry<Class<?>, Set<SubscriberHandler>> entry : subscribers.entrySet()) {
         Class<?> type = entry.getKey();
         EventProducer producer = bus.producersByType.get(type);
         if (producer != null && producer.valid) {
            for (SubscriberHandler handler : entry.getValue()) {
               // Checked again per handler because a handler may unregister the producer's owner
               // while being called, and unregister clears valid.
               if (!producer.valid) {
                  break;
               }

               if (handler.isValid()) {
                  EventBusCore.dispatchProducerResult(handler, producer);
               }
            }
         }
      }
   }

   /**
    * Removes producers, then subscribers. An object that was never registered, or only partly
    * matches, is logged instead of throwing, but null still throws NullPointerException. Types are
    * checked one at a time, so producers removed before a mismatch stay removed.
    */
   public static void unregister(Object object) {
      try {
         EventBusCore bus = INSTANCE.bus;
         if (object == null) {
            throw new NullPointerException("Object to unregister must not be null.");
         }

         bus.enforcer.enforce(bus);
         EventHandlerFinder finder;
         if (object instanceof EventHandlerFinder) {
            finder = (EventHandlerFinder) object;
         } else {
            finder = bus.handlerFinder;
         }

         for (Map.Entry<Class<?>, EventProducer> entry : finder.findProducers(object).entrySet()) {
            Class<?> type = entry.getKey();
            EventProducer registered = bus.producersByType.get(type);
            EventProducer producer = entry.getValue();
            if (producer == null || !producer.equals(registered)) {
               throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                     + String.valueOf(object.getClass()) + " registered?");
            }

            bus.producersByType.remove(type).valid = false;
         }

         for (Map.Entry<Class<?>, Set<SubscriberHandler>> entry : finder.findSubscribers(object).entrySet()) {
            Set<SubscriberHandler> handlers = bus.getHandlersForEventType(entry.getKey());
            Collection<SubscriberHandler> removed = entry.getValue();
            if (handlers == null || !handlers.containsAll(removed)) {
               throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                     + String.valueOf(object.getClass()) + " registered?");
            }

            // Handlers are invalidated before leaving the set, so deliveries that check isValid
            // skip them even while something still holds a reference.
            for (SubscriberHandler handler : handlers) {
               if (removed.contains(handler)) {
                  handler.invalidate();
               }
            }

            handlers.removeAll(removed);
         }
      } catch (IllegalArgumentException e) {
         Log.e("EventDispatcher", "Error when unregistering event handler", e);
      }

   }

   /**
    * The channel list exists before register runs, so a register that throws leaves the object out
    * of the list.
    */
   public static void registerForChannel(Object object, BusChannel channel) {
      List registered;
      if(INSTANCE.producersByChannel.containsKey(channel)) {
         registered = (List)INSTANCE.producersByChannel.get(channel);
      } else {
         registered = new LinkedList();
         INSTANCE.producersByChannel.put(channel, registered);
      }

      register(object);
      registered.add(object);
   }

   /**
    * Unregisters each object filed under the channel in registration order, then forgets the
    * channel; unregister logs its own argument errors, so one bad entry does not stop the rest. An
    * unknown channel does nothing.
    */
   public static void unregisterChannel(BusChannel channel) {
      List registered = (List)INSTANCE.producersByChannel.get(channel);
      if(registered != null) {
         Iterator iterator = registered.iterator();

         while(iterator.hasNext()) {
            Object object = iterator.next();
            unregister(object);
         }

         INSTANCE.producersByChannel.remove(channel);
      }

   }
}
