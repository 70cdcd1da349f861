/*
 * Adapter between favorites tree nodes and their views. The node's NodeViewType picks the view
 * class, the type index reported to the host, haptic feedback and how the node is bound. Every
 * view it hands out gets a ViewTag under R.id.view_tag and this adapter as its click and
 * long-click listener. The click handlers and getNode read that tag back to find the node, and
 * recycleView removes the tag and unbinds the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * This class brings model (BookmarkTreeNode) and views together. It maps different
 * nodes to corresponding views, allows applying different styles to views and
 * lets a listener receive the views' click events.
 */

public final class NodeViewAdapter implements View.OnClickListener, View.OnLongClickListener, ViewAdapter {
    public NodeClickListener listener;
    private final int style;

    public NodeViewAdapter(final int style) {
        this.style = style;
    }

    @Override
    public final int getViewTypeCount() {
        // Type indices are enum ordinals, so they run from 0 to this count minus one.
        return NodeViewType.values().length;
    }

    @Override
    public final int getItemViewType(final BookmarkTreeNode node) {
        return node.getViewType().ordinal();
    }

    @Override
    public final View onCreateView(final BookmarkTreeNode node, final View oldView, final ViewGroup parent) {
        final NodeViewType type = node.getViewType();
        // A non-null oldView is reused without a type check, so it must come from a node of the
        // same view type or the casts in onBindView fail.
        View view = oldView;
        if (view == null) {
            final Context context = parent.getContext();
            switch (type) {
                case SINGLE_FAVORITE_VIEW_TYPE:
                    view = new FavoriteItemView(context);
                    view.setId(R.id.favorite_item_view);
                    break;
                case SYNCED_FAVORITE_VIEW_TYPE:
                    view = new TextThumbnailView(context);
                    view.setId(R.id.favorite_item_view);
                    break;
                case FOLDER_VIEW_TYPE:
                    view = new ThumbnailGridView(context);
                    view.setId(R.id.thumbnail_grid_view);
                    break;
                case PLUS_BUTTON_VIEW_TYPE:
                    view = new AddIconView(context);
                    view.setId(R.id.add_icon_button);
                    break;
                case RSS_BUTTON_VIEW_TYPE:
                    // This is the only view type that is given no id.
                    view = new EmptyIconView(context);
                    break;
            }
            if (view != null) {
                // Style and layout params are set once, on new views only; reused views keep what
                // they already had.
                FavoriteViewStyler.applyStyle((BaseFavoriteView) view, style);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        // The tag is replaced on every call, so a reused view resolves to its new node in the
        // click handlers.
        view.setTag(R.id.view_tag, new ViewTag(this, node));
        onBindView(node, view, parent.getContext());

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setHapticFeedbackEnabled(type.hapticEnabled);
        return view;
    }

    private static void onBindView(final BookmarkTreeNode node, final View view, final Context context) {
        switch (node.getViewType()) {
            case SINGLE_FAVORITE_VIEW_TYPE:
                ((FavoriteItemView) view).setItem(node);
                break;
            case SYNCED_FAVORITE_VIEW_TYPE:
                ((TextThumbnailView) view).setItem(node);
                break;
            case FOLDER_VIEW_TYPE:
                ((ThumbnailGridView) view).setFavoriteList((FolderNode) node);
                break;
            case PLUS_BUTTON_VIEW_TYPE:
            case RSS_BUTTON_VIEW_TYPE:
                break;
        }
    }

    @Override
    public final BookmarkTreeNode getNode(final View targetView) {
        final ViewTag tag = getHolder(targetView);
        return tag == null ? null : tag.node;
    }

    public final void setNodeType(final View targetView, final int type) {
        // getNode returns null for an untagged view, so this and getNodeType need a view produced
        // by onCreateView and not yet recycled.
        getNode(targetView).setType(type);
    }

    @Override
    public final void recycleView(final View targetView) {
        final ViewTag view = getHolder(targetView);
        // The tag is removed first, so clicks that arrive after recycling find no node and are
        // ignored; the node read above still decides how to unbind.
        targetView.setTag(R.id.view_tag, null);
        final NodeViewType type = view.node.getViewType();
        switch (type) {
            case SINGLE_FAVORITE_VIEW_TYPE:
                ((FavoriteItemView) targetView).setItem(null);
                break;
            case SYNCED_FAVORITE_VIEW_TYPE:
                ((TextThumbnailView) targetView).setItem(null);
                break;
            case FOLDER_VIEW_TYPE:
                ((ThumbnailGridView) targetView).setFavoriteList(null);
                break;
            case PLUS_BUTTON_VIEW_TYPE:
            case RSS_BUTTON_VIEW_TYPE:
                break;
        }
    }

    public final int getNodeType(final View targetView) {
        return getNode(targetView).type;
    }

    @Override
    public final void onClick(final View view) {
        if (listener != null) {
            final BookmarkTreeNode node = getNode(view);
            if (node != null) {
                listener.onNodeClick(node);
            }
        }
    }

    @Override
    public final boolean onLongClick(final View view) {
        if (listener != null) {
            final BookmarkTreeNode node = getNode(view);
            if (node != null) {
                return listener.onNodeLongClick(view, node);
            }
        }
        // Returns false when there is no listener or no node, so the long click is not reported as
        // handled.
        return false;
    }

    private static ViewTag getHolder(final View view) {
        return (ViewTag) view.getTag(R.id.view_tag);
    }
}
