/*
 * Holds one synced favorite folder's page in the pager. When it is given a scroll listener, the
 * constructor subscribes that listener to the page's scroll view and onRecycle unsubscribes it.
 * Either way the adapter goes through setListAdapter.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.View;
import android.widget.ListAdapter;

import com.opera.android.favorites.FavoriteGridView;

import com.opera.android.custom_views.ObservableScrollView;

final class FavoriteViewHolder extends PageHolder {
    final SyncedFavoritesFragment parent;
    private final Panel listener;

    FavoriteViewHolder(SyncedFavoritesFragment fragment, ViewGroup container, View listView, Panel listener, FavoriteFolder folder) {
        super(fragment, container, listView, folder);
        parent = fragment;
        this.listener = listener;
        // The tablet list is built with a null listener, so no scroll subscription is made for it.
        if (this.listener != null) {
            getScrollView().addListener(this.listener);
        }
    }

    /** The phone's grid takes the folder's FavoritesAdapter directly. */
    @Override
    void setListAdapter(ListAdapter adapter) {
        if (list instanceof FavoriteGridView) {
            ((FavoriteGridView) list).setAdapter((FavoritesAdapter) adapter);
        } else {
            super.setListAdapter(adapter);
        }
    }

    @Override
    public void onRecycle() {
        if (listener != null) {
            // Removes the same listener the constructor added, so a recycled page stops forwarding
            // scroll events to it.
            getScrollView().removeListener(listener);
        }
    }

    private ObservableScrollView getScrollView() {
        // Looks the scroll view up in the container on every call instead of caching it.
        return (ObservableScrollView)this.container.findViewById(R.id.scroll_view);
    }
}
