/*
 * Base for list items that show favorites and react to bus events. registerBus creates and
 * registers one FavoriteEventHandler, which calls back into onEvent for trash actions, and
 * unregisterBus removes it; repeated calls to either have no extra effect. refresh and
 * notifyCallback forward to optional listeners and do nothing when those are unset.
 */
package unnamed;

import android.view.View;

import java.util.List;

public abstract class FavoritesController extends ListItem implements Refreshable {
    final ScrollableList session;
    ChangeListener callback;
    Refreshable changeListener;
    ContextMenuHelper host;
    final DragContainer tracker;
    BaseViewHolder item;
    private FavoriteEventHandler eventHandler;

    FavoritesController(ScrollableList session, DragContainer tracker) {
        this.tracker = tracker;
        this.session = session;
    }

    public void setCallback(ChangeListener callback) {
        this.callback = callback;
    }

    final void notifyCallback() {
        if (callback != null) {
            callback.onAction();
        }
    }

    public void setChangeListener(Refreshable changeListener) {
        this.changeListener = changeListener;
    }

    abstract void unbindItemView(BaseViewHolder holder);

    abstract void bindItemView(BaseViewHolder holder, View v);

    public abstract List<FavoriteItemSlot> getItems();

    abstract void onEvent(Object object);

    public abstract void post(Runnable runnable);

    final void registerBus() {
        if (eventHandler == null) {
            // The null check keeps a second call from registering a second handler.
            eventHandler = new FavoriteEventHandler(this, (byte) 0);
            EventBus.register(eventHandler);
        }
    }

    final void unregisterBus() {
        if (eventHandler != null) {
            EventBus.unregister(eventHandler);
            // Clearing the field lets a later registerBus register a handler afresh.
            eventHandler = null;
        }
    }

    @Override
    public void refresh() {
        if (changeListener != null) {
            changeListener.refresh();
        }
    }
}
