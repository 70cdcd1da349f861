package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(ProcessStartRunner.class)
@Config(application = Application.class)
public class EventBusJoinTest {
    static class Ping {
    }

    static class SubPing extends Ping {
    }

    static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscribe public void a(Ping e) { got.add("Subscribe"); }
        @EventSubscriber public void b(Ping e) { got.add("EventSubscriber"); }
        @EventSubscriber2 public void c(Ping e) { got.add("EventSubscriber2"); }
        @EventHandler public void d(Ping e) { got.add("EventHandler"); }
        @OnEvent public void e(Ping e) { got.add("OnEvent"); }
        @HandlesEvent public void f(Ping e) { got.add("HandlesEvent"); }
    }

    @Test
    public void postedEventReachesHandlersUnderEveryAnnotationName() {
        Listener listener = new Listener();
        EventBus.register(listener);
        try {
            // A subclass event reaches handlers of its superclass.
            EventBus.post(new SubPing());
            assertEquals(6, listener.got.size());
            for (String name : new String[] { "Subscribe", "EventSubscriber", "EventSubscriber2", "EventHandler",
                    "OnEvent", "HandlesEvent" }) {
                assertTrue(name, listener.got.contains(name));
            }
            try {
                EventBus.register(listener);
                fail("registering twice must throw");
            } catch (IllegalArgumentException expected) {
            }
        } finally {
            EventBus.unregister(listener);
        }
        EventBus.post(new Ping());
        assertEquals(6, listener.got.size());
    }

    /** Lists its own handler, as the generated dispatchers (EventDispatcher2/3...) do. */
    static class Indexed implements EventHandlerFinder, IndexedDispatcher {
        final List<String> got = new ArrayList<>();

        @Override public Map<Class<?>, EventProducer> findProducers(Object o) {
            return Collections.emptyMap();
        }

        @Override public Map<Class<?>, Set<SubscriberHandler>> findSubscribers(Object o) {
            return Collections.singletonMap(Ping.class,
                    Collections.singleton(new SubscriberHandler(this, 7)));
        }

        @Override public void dispatch(int index, Object event) { got.add(index + ":" + event.getClass().getSimpleName()); }
    }

    @Test
    public void selfListingSubscriberGetsEventsByItsOwnIndexUntilUnregistered() {
        Indexed indexed = new Indexed();
        EventBus.register(indexed);
        EventBus.post(new SubPing());
        EventBus.unregister(indexed);
        EventBus.post(new Ping());
        assertEquals(Collections.singletonList("7:SubPing"), indexed.got);
    }

    static class Chain implements DispatchCallback {
        final List<String> log;

        Chain(List<String> log) { this.log = log; }

        @Override public void onDispatchFinished() { log.add("finished"); }
    }

    static class NestingListener {
        final List<String> log = new ArrayList<>();

        @Subscribe public void onPing(Ping e) {
            log.add("ping");
            EventBus.post(new Chain(log));
            log.add("ping done");
        }

        @Subscribe public void onChain(Chain e) { log.add("chain"); }
    }

    @Test
    public void nestedPostIsDeliveredAfterTheCurrentHandlerAndCallbacksRunLast() {
        NestingListener listener = new NestingListener();
        EventBus.register(listener);
        try {
            EventBus.post(new Ping());
        } finally {
            EventBus.unregister(listener);
        }
        assertEquals(Arrays.asList("ping", "ping done", "chain", "finished"), listener.log);
    }
}
