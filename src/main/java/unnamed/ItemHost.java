package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the holders of one feed list are bound to: the event source whose active state they follow,
 * the page's shared view pool (null where the list has none) and, where the list hands out an item
 * padding, its listener, which gives each registered holder that padding as margins. Holders
 * register while bound.
 */
public final class ItemHost {
    public final EventSource state;
    public final RecyclerView.RecycledViewPool registry;
    final Set<ItemDecorationHost> registered = new HashSet<>();
    private final ImpressionTypeListener padding;
    private final Map<ItemDecorationHost, Impressionable> padded = new HashMap<>();

    public ItemHost(EventSource state, RecyclerView.RecycledViewPool registry) {
        this(state, registry, null);
    }

    public ItemHost(EventSource state, RecyclerView.RecycledViewPool registry, ImpressionTypeListener padding) {
        this.state = state;
        this.registry = registry;
        this.padding = padding;
    }

    public final void register(final ItemDecorationHost host) {
        this.registered.add(host);
        if (this.padding != null) {
            Impressionable margins = new Impressionable() {
                @Override
                public int getType() {
                    return ImpressionType.VISIBLE;
                }

                /** The list's listener only hands out padding; it starts and stops nothing. */
                @Override
                public void start() {
                }

                @Override
                public void setPadding(int left, int top, int right, int bottom) {
                    host.setMargins(left, top, right, bottom);
                }

                @Override
                public void stop() {
                }
            };
            this.padded.put(host, margins);
            this.padding.onImpressionRegistered(margins);
        }
    }

    public final void unregister(ItemDecorationHost host) {
        this.registered.remove(host);
        Impressionable margins = this.padded.remove(host);
        if (margins != null) {
            this.padding.onImpressionUnregistered(margins);
        }
    }
}
