/*
 * Shows one synced favorite folder as a grid over the favorites pager, located by the root and
 * favorite ids passed in its arguments. While its view exists it keeps a native favorites observer
 * registered, and it dismisses itself when an item is removed from the shown folder. The grid's
 * click listener is set only between onResume and onPause. Item clicks open the URL and long
 * clicks show the pager's shared context menu.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableScrollView;
import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.favorites.NativeFavorites;

public final class SyncedFavoriteFolderFragment
        extends BackHandlingFragment
        implements Panel, FavoriteClickListener, FavoriteChangeListener {

    final FavoritesChangeObserver observer;
    private FavoriteGridView grid;
    private FavoriteFolder favorite;

    public SyncedFavoriteFolderFragment() {
        // The observer calls back into this fragment's onAdded and onRemoved.
        this.observer = new FavoritesChangeObserver(this);
    }

    @Override
    public void onDestroyView() {
        NativeFavorites.getInstance();
        // Unregisters the observer that onCreateView added.
        NativeFavorites.removeObserver(this.observer);
        super.onDestroyView();
        this.grid = (FavoriteGridView) getView().findViewById(R.id.synced_favorite_grid);
        // Detaches the grid's adapter, then removes this fragment as a scroll listener.
        this.grid.setAdapter(null);
        ObservableScrollView scrollView = (ObservableScrollView) getView().findViewById(R.id.scroll_view);
        scrollView.removeListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.synced_favorite_fragment, container, false);
        // After recreation the saved state carries both ids; on first creation they come from the
        // arguments, which must then be set.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        long rootId = bundle.getLong("root_id");
        // Both the root folder and the favorite must still exist, and the favorite must be a
        // folder.
        this.favorite = (FavoriteFolder) FavoriteManager.getInstance().getFolderById(rootId).findById(bundle.getLong("favorite_id"));
        this.grid = (FavoriteGridView) layout.findViewById(R.id.synced_favorite_grid);
        // Fills the grid with the folder's contents.
        FolderEditFragment.bindFolder(this.favorite, layout, this.grid, null);
        TextView emptyText = (TextView)layout.findViewById(R.id.empty);
        emptyText.setText(R.string.empty_folder_favorites_title);
        this.grid.setEmptyView(emptyText);
        ObservableScrollView scrollView = (ObservableScrollView) layout.findViewById(R.id.scroll_view);
        // Scroll changes reach onScrollChanged, which forwards them to the grid.
        scrollView.addListener(this);
        // A click on the page layout itself dismisses this folder page.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFragment();
            }
        });
        // Registered last and removed in onDestroyView, so changes are observed only while the
        // view exists.
        NativeFavorites.getInstance().addObserver(this.observer);
        return (layout);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        grid.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onAdded(long childId) {

    }

    @Override
    public void onRemoved(long parentId, long childId) {
        // Only removals directly under the shown folder matter; nulling the field first makes
        // later callbacks return early.
        if (this.favorite == null || parentId != this.favorite.getId())
            return;
        this.favorite = null;
        dismissFragment();
    }

    @Override
    public void onItemClick(FavoriteItem node) {
        // Opens the URL, then closes the pager, and this folder page with it.
        SyncedPagerFragment.sendEvent(node.getUrl(), NavigationSource.SyncedFavorite);
        ((BackAwareFragment) getParentFragment()).dismiss();
    }

    @Override
    public boolean onItemLongClick(View view, FavoriteItem node) {
        return (SyncedFavoritesFragment.showContextMenu(view, node.getTitle(), node.getUrl()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves both ids for onCreateView to read back; root_id is copied unchanged from the
        // arguments.
        outState.putLong("favorite_id", this.favorite.getId());
        outState.putLong("root_id", getArguments().getLong("root_id"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid reports clicks to this fragment only while it is resumed.
        this.grid.clickListener = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.grid.clickListener = null;
    }
}
