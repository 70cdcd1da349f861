package unnamed;

import android.view.ViewGroup;
import android.widget.AdapterView;

import com.opera.android.custom_views.ObservableScrollView;

/**
 * Page holder for one synced folder; the optional listener follows the page's scroll view.
 */
final class FavoriteViewHolder extends PageHolder {
    final SyncedFavoritesFragment parent;
    private final Panel listener;

    FavoriteViewHolder(SyncedFavoritesFragment fragment, ViewGroup container, AdapterView listView, Panel listener, FavoriteFolder folder) {
        super(fragment, container, listView, folder);
        parent = fragment;
        this.listener = listener;
        if (this.listener != null) {
            getScrollView().addListener(this.listener);
        }
    }

    @Override
    public void onRecycle() {
        // Mirrors the constructor's null check, removing only a listener that was added.
        if (listener != null) {
            getScrollView().removeListener(listener);
        }
    }

    private ObservableScrollView getScrollView() {
        return (ObservableScrollView)this.container.findViewById(R.id.scroll_view);
    }
}
