package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * What the holders of one feed list are bound to: the event source whose active state they follow
 * and the page's shared view pool (null where the list has none). Holders register while bound.
 */
public final class ItemHost {
    public final EventSource state;
    public final RecyclerView.RecycledViewPool registry;
    final Set<ItemDecorationHost> registered = new HashSet<>();

    public ItemHost(EventSource state, RecyclerView.RecycledViewPool registry) {
        this.state = state;
        this.registry = registry;
    }

    public final void register(ItemDecorationHost host) {
        this.registered.add(host);
    }

    public final void unregister(ItemDecorationHost host) {
        this.registered.remove(host);
    }
}
