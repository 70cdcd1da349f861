/*
 * Pager of synced favorite folders, with one page per folder from FavoriteManager, shown as a list
 * on tablets and as a grid elsewhere. Clicking a folder entry opens SyncedFavoriteFolderFragment
 * in a child container, and clicking a bookmark opens its URL and dismisses the pager.
 * Long-clicking a bookmark shows a context menu. An action toolbar with restore and delete is
 * shown in onCreate and hidden in onDestroy, and its enabled state follows whether the pager is
 * empty. The last selected folder id is kept in sync preferences to choose the starting page.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.favorites.SyncedFavoriteListView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class SyncedFavoritesFragment
        extends SyncedPagerFragment
        implements FavoriteClickListener {

    /**
     * Keeps registerEventBus from posting another instance until onDestroy clears it.
     */
    private static boolean registered;

    public SyncedFavoritesFragment() {
        super(R.string.synced_favorite_pager);
    }

    public static void registerEventBus() {
        if (!registered) {
            registered = true;
            // Posts a transition that shows a new instance under the shared tag, without adding it
            // to the back stack.
            FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(new SyncedFavoritesFragment());
            builder.tag = "synced-fragment";
            builder.addToBackStack = false;
            EventBus.post(builder.build());
        }
    }

    @Override
    protected View createEmptyView() {
        return EmptyView.create(R.string.synced_favorites_are_empty_content, R.string.synced_favorites_are_empty_title).attachTo(this.rootView);
    }

    @Override
    protected List<FavoriteFolder> getItems() {
        // Pages follow this list's order, which FavoriteMenuListener also relies on when it
        // indexes by pager position.
        return FavoriteManager.getInstance().getFolders();
    }

    @Override
    protected ListAdapter createItemListAdapter(Object item) {
        // The page's list (tablets) or grid (other devices) gives the adapter its row views.
        return (new FavoritesAdapter((FavoriteFolder) item));
    }

    @Override
    protected ItemPagerAdapter createItemAdapter(List items) {
        return (new SyncedFavoritesAdapter(this, items));
    }

    @Override
    protected PageHolder createItemHolder(ViewGroup viewPager, Object item) {
        FavoriteFolder folder = (FavoriteFolder) item;
        FavoriteViewHolder holder;

        // Tablets get a list with no scroll listener; other devices get a grid that is also passed
        // to the holder as its scroll listener.
        if (DensityUtils.isTablet()) {
            ViewGroup viewGroup = (ViewGroup) this.inflater.inflate(R.layout.favorite_list, viewPager, false);
            SyncedFavoriteListView listView = (SyncedFavoriteListView) viewGroup.findViewById(R.id.list);
            listView.clickListener = this;
            holder = new FavoriteViewHolder(this, viewGroup, listView, null, folder);
        } else {
            ViewGroup viewGroup = (ViewGroup) this.inflater.inflate(R.layout.favorite_grid, viewPager, false);
            FavoriteGridView gridView = (FavoriteGridView) viewGroup.findViewById(R.id.list);
            gridView.clickListener = this;
            holder = new FavoriteViewHolder(this, viewGroup, gridView, gridView, folder);
        }
        return (holder);
    }

    /** The toolbar shows before the view, whose first empty state it takes. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu listener keeps this fragment so it can find the pager and close child pages.
        ActionToolbar.show(getActivity(), new FavoriteMenuListener(this))
                .addItem(R.id.action_mode_restore)
                .addItem(R.id.action_mode_delete);
    }

    @Override
    protected int findInitialPosition(List items) {
        SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.SYNC);
        // A stored -1 means nothing was saved. Otherwise the loop returns the position of the
        // matching folder id: e.g. folders with ids 7, 9, 4 and a saved id of 9 give 1. No match
        // also gives -1.
        long lastShownId = prefs.getLong("last-shown-synced-favorite-id", -1);
        if (lastShownId >= 0) {
            int i = 0;
            for (FavoriteFolder folder : (List<FavoriteFolder>) items) {
                if (folder.getId() == lastShownId)
                    return (i);
                i += 1;
            }
        }
        return (-1);
    }

    @Override
    protected String getItemTitle(Object item) {
        FavoriteFolder folder = (FavoriteFolder) item;
        return folder.getTitle();
    }

    @Override
    protected Date getItemDate(Object item) {
        FavoriteFolder folder = (FavoriteFolder) item;
        return folder.getCreatedDate();
    }

    @Override
    protected void onItemSelected(Object item) {
        FavoriteFolder folder = (FavoriteFolder) item;
        SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.SYNC);
        // Read back by findInitialPosition to reopen this folder.
        prefs.edit().putLong("last-shown-synced-favorite-id", folder.getId()).apply();
    }

    @Override
    public void onItemClick(FavoriteItem node) {
        if (node instanceof FavoriteFolder) {
            FavoriteFolder folder = (FavoriteFolder) node;

            // The parent id becomes root_id, which the child fragment uses to look the folder up
            // again.
            long rootId = folder.parent.getId();
            long favoriteId = folder.getId();

            SyncedFavoriteFolderFragment fragment = new SyncedFavoriteFolderFragment();
            Bundle arguments = new Bundle();
            arguments.putLong("root_id", rootId);
            arguments.putLong("favorite_id", favoriteId);
            fragment.setArguments(arguments);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(com.ralralor.appcloner.classes.R.layout.main, R.anim.zoom_in,
                    com.ralralor.appcloner.classes.R.layout.main, R.anim.zoom_in);
            // Adding the replacement to the child back stack lets closeChildFragment pop the
            // folder page.
            transaction.replace(R.id.content_container, fragment);
            transaction.addToBackStack((String) null);
            transaction.commit();
        } else {
            sendEvent(node.getUrl(), NavigationSource.SyncedFavorite);
            dismiss();
        }
    }

    @Override
    public boolean onItemLongClick(View view, FavoriteItem node) {
        // Folders get no context menu; returning false leaves the long click unhandled.
        if (node instanceof FavoriteFolder) {
            return (false);
        } else {
            return (showContextMenu(view, node.getTitle(), node.getUrl()));
        }
    }

    /**
     * Shared with SyncedFavoriteFolderFragment. It always returns true, so the long click counts
     * as handled.
     */
    static boolean showContextMenu(View view, String title, String url) {
        ActionModeHost actionModeHost = new ActionModeHost() {
            @Override
            public List<ActionItem> getActions() {
                return Arrays.asList(
                        ActionItem.of(R.id.action_mode_open_in_new_tab),
                        ActionItem.of(R.id.action_mode_edit),
                        ActionItem.of(R.id.action_mode_copy_link)
                );
            }

            @Override
            public void onPrepare(ActionMenu actionMenu) {
            }

            @Override
            public boolean onAction(int actionId) {
                switch (actionId) {
                    case R.id.action_mode_copy_link:
                        AppUtils.copyText(url);
                        break;
                    case R.id.action_mode_edit:
                        // Opens the bookmark editor on a new bookmark with this title and URL.
                        BookmarkCreateEvent request = new BookmarkCreateEvent(null, false);
                        request.title = title;
                        request.url = url;
                        EventBus.post(FragmentTransitionOptions.builder(request.build()).build());
                        break;
                    case R.id.action_mode_open_in_new_tab:
                        AppUtils.openUrl(view.getContext(), url, false, true, NavigationSource.SyncedFavorite, BrowserModeChoice.SAME_AS_LAST_ACTIVE);
                        break;
                }
                return (true);
            }
        };
        ContextMenuDialog dialog = new ContextMenuDialog(actionModeHost, null, title);
        dialog.show(view.getContext());
        return (true);
    }

    @Override
    public void onBack(boolean pressedRecently) {
        // Back is passed on unless it was pressed recently while the toolbar is shown.
        if (!pressedRecently || !ActionToolbar.isShown()) {
            super.onBack(pressedRecently);
        }
    }

    @Override
    public boolean isBackEnabled() {
        // Hides the toolbar if it is enabled, then always reports back as enabled.
        if (ActionToolbar.instance.getView().isEnabled()) {
            ActionToolbar.hide();
        }
        return (true);
    }

    @Override
    public void onEmptyStateChanged(boolean empty) {
        // An empty pager disables the toolbar view.
        ActionToolbar.instance.getView().setEnabled(!empty);
    }

    /** Closes an open folder page, so the toolbar acts on the pager's current folder. */
    void closeChildFragment() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets registerEventBus post a new instance.
        registered = false;
        ActionToolbar.hide();
    }
}
