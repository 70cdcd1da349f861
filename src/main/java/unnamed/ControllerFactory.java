/*
 * Holds the dependencies for building start page controllers: the item handler list, a video
 * player controller, an offset listener registry and a runnable poster, plus a StartPageActions
 * created with the factory. All of them are public final fields set once at construction.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.List;

public final class ControllerFactory implements ControllerSource {
    public final StartPageActions actions = new StartPageActions();
    public final List<ItemHandler> items;
    public final VideoPlayerController provider;
    public final OffsetListenerRegistry offsetRegistry;
    public final RunnablePoster binder;

    public ControllerFactory(
            final List<ItemHandler> items,
            final VideoPlayerController provider,
            final OffsetListenerRegistry offsetRegistry,
            final RunnablePoster binder) {
        this.items = items;
        this.provider = provider;
        this.offsetRegistry = offsetRegistry;
        this.binder = binder;
    }

    @Override
    public final StartPage createController(final ViewGroup parent,
            final CategoryContentItem item) {
        throw new UnsupportedOperationException("BITEME");
    }
}
