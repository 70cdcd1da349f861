/*
 * Builds, binds and recycles favorite tile views, and turns taps on them back into FavoriteItem
 * callbacks. Each bound view carries a FavoriteViewTag under R.id.tag_favorite_item: getItemView
 * sets it, getItemAt reads it for click, long-click and display-mode calls, and recycleView clears
 * it. createView picks a tile class by FavoriteViewType and bindView pushes the item into it, so a
 * reused view must have been created for the same type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class FavoriteAdapter implements View.OnClickListener, View.OnLongClickListener, ItemViewFactory {
    private final int styleRes;
    /**
     * Receives item clicks; while it is null, taps and long presses on tiles are ignored.
     */
    public FavoriteClickListener listener;

    public FavoriteAdapter(int styleRes) {
        this.styleRes = styleRes;
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            FavoriteItem item = getItemAt(view);
            if (item != null) {
                this.listener.onItemClick(item);
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // Stays false when there is no listener or no tagged item, so the long press is left
        // unconsumed.
        boolean handled = false;
        if (this.listener != null) {
            FavoriteItem item = getItemAt(view);
            if (item != null) {
                handled = this.listener.onItemLongClick(view, item);
            }
        }

        return handled;
    }

    private static FavoriteViewTag getHolder(View view) {
        return (FavoriteViewTag) view.getTag(R.id.tag_favorite_item);
    }

    @Override
    public final FavoriteItem getItemAt(View view) {
        // Null for views that getItemView never bound or that recycleView has already cleared.
        FavoriteViewTag holder = getHolder(view);
        return holder == null ? null : holder.item;
    }

    @Override
    public final int getItemViewType(FavoriteItem item) {
        // Ordinals run from 0 to getViewTypeCount()-1, so FOLDER_VIEW_TYPE gives 2 of 6 types.
        return item.getViewType().ordinal();
    }

    @Override
    public final int getViewTypeCount() {
        return FavoriteViewType.values().length;
    }

    @Override
    public final View getItemView(FavoriteItem item, View convertView, ViewGroup parent) {
        FavoriteViewType type = item.getViewType();
        // A supplied convertView is reused as it is, so the caller must pass one that was created
        // for this item's type.
        if (convertView == null) {
            convertView = createView(parent.getContext(), type);
        }

        // The tag is set before binding and before the listeners are attached, so getItemAt
        // already resolves this item when a click arrives.
        setItemTag(convertView, item);
        parent.getContext();
        bindView(convertView, item);
        convertView.setOnClickListener(this);
        convertView.setOnLongClickListener(this);
        convertView.setHapticFeedbackEnabled(type.hapticFeedback);
        return convertView;
    }

    @Override
    public final void recycleView(View view) {
        FavoriteViewTag holder = getHolder(view);
        // The view must still be tagged, since the holder read above supplies the type; once the
        // tag is cleared, later clicks on the view resolve to no item.
        view.setTag(R.id.tag_favorite_item, null);
        // Only the three item-backed tile types are unbound, matching the only types to which
        // bindView gives an item.
        switch (holder.item.getViewType()) {
            case SINGLE_FAVORITE_VIEW_TYPE:
                ((ThumbnailView) view).setItem((FavoriteItem) null);
                break;

            case SYNCED_FAVORITE_VIEW_TYPE:
                ((FavoriteIconView) view).setItem((FavoriteItem) null);
                break;

            case FOLDER_VIEW_TYPE:
                ((FolderThumbnailView) view).setAdapter((FavoriteFolder) null);
        }
    }

    public final void setItemTag(View view, FavoriteItem item) {
        view.setTag(R.id.tag_favorite_item, new FavoriteViewTag(this, item));
    }

    public final View createView(Context context, FavoriteViewType viewType) {
        BaseTileView tile;
        switch (viewType) {
            case SINGLE_FAVORITE_VIEW_TYPE:
                tile = new ThumbnailView(context);
                tile.setId(R.id.tile_view);
                break;

            case SYNCED_FAVORITE_VIEW_TYPE:
                tile = new FavoriteIconView(context);
                tile.setId(R.id.tile_view);
                break;

            case FOLDER_VIEW_TYPE:
                tile = new FolderThumbnailView(context);
                tile.setId(R.id.tile_folder_view);
                break;

            case PLUS_BUTTON_VIEW_TYPE:
                tile = new FolderTileView(context);
                tile.setId(R.id.tile_folder_back_view);
                break;

            case RSS_BUTTON_VIEW_TYPE:
                tile = new AddTileView(context);
                break;

            // Any type without a case, such as FEATURED_FAVORITE_VIEW_TYPE, throws here.
            default:
                throw new IllegalArgumentException("FavoriteAdapterUI hasn't the type : " + viewType);
        }

        IoUtils.applyStyle(tile, styleRes);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height; refreshDimensions below runs
        // after the style, and only when the new layout is enabled.
        tile.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
        if (FavoriteViewFactory.isNewLayoutEnabled()) {
            tile.refreshDimensions();
        }
        return tile;
    }

    public static void bindView(View view, FavoriteItem item) {
        // Types without a case keep the tile that createView made and get no item.
        switch (item.getViewType()) {
            case SINGLE_FAVORITE_VIEW_TYPE:
                ((ThumbnailView) view).setItem(item);
                break;

            case SYNCED_FAVORITE_VIEW_TYPE:
                ((FavoriteIconView) view).setItem(item);
                break;

            case FOLDER_VIEW_TYPE:
                ((FolderThumbnailView) view).setAdapter((FavoriteFolder) item);
                break;
        }
    }

    public final void setDisplayMode(View view, int state) {
        // Both display-mode accessors require a tagged view; the item's setDisplayMode notifies
        // its ItemIndexListener only when the mode actually changes.
        this.getItemAt(view).setDisplayMode(state);
    }

    public final int getState(View view) {
        return this.getItemAt(view).displayMode;
    }
}
