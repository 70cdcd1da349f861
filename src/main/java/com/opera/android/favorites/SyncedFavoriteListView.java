package com.opera.android.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.FavoriteClickListener;
import unnamed.FavoriteFolder;
import unnamed.FavoriteItem;
import unnamed.FavoritesAdapter;
import unnamed.SyncedFavoriteViewBinder;

/**
 * Tablet page of a synced Speed Dial folder: the folder's items as a list, folders as headers
 * (SyncedFavoriteViewBinder builds the rows). Clicks and long clicks go to clickListener.
 */
public class SyncedFavoriteListView extends ListView {
    public FavoriteClickListener clickListener;

    private final SyncedFavoriteViewBinder binder = new SyncedFavoriteViewBinder(this);
    private final FolderState folderState = new FolderState();

    public SyncedFavoriteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener != null) {
                    clickListener.onItemClick(binder.getItemAt(view));
                }
            }
        });
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return clickListener != null && clickListener.onItemLongClick(view, binder.getItemAt(view));
            }
        });
    }

    /** A folder's FavoritesAdapter gets its rows from this list's binder. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof FavoritesAdapter) {
            ((FavoritesAdapter) adapter).viewFactory = binder;
        }
        super.setAdapter(adapter);
    }

    public final FolderState getFolderState() {
        return folderState;
    }

    /** Remembers the row's place in the folder's order. */
    public final void setItemPosition(View view, int position) {
        view.setTag(position);
    }

    /** Undoes what an animation may have left on a reused row. */
    public final void resetItemView(View view) {
        view.setAlpha(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        view.setVisibility(View.VISIBLE);
    }

    /** Which folders show as rows of this list and which are open. */
    public final class FolderState {
        /** As the folder itself says; synced folders stay closed (their page opens instead). */
        public boolean isExpanded(FavoriteFolder folder) {
            return folder.isExpanded();
        }

        /** A folder is a row here when it is one of the page folder's items. */
        public boolean isVisible(FavoriteItem folder) {
            if (folder == null || !(getAdapter() instanceof FavoritesAdapter)) {
                return false;
            }
            FavoritesAdapter adapter = (FavoritesAdapter) getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) == folder) {
                    return true;
                }
            }
            return false;
        }
    }
}
