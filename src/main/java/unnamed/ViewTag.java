/*
 * Stored under R.id.view_tag by NodeViewAdapter, so that a view can be mapped back to its adapter
 * and the node bound to it.
 */
package unnamed;

final class ViewTag {
    final NodeViewAdapter adapter;
    public final BookmarkTreeNode node;

    public ViewTag(final NodeViewAdapter adapter, final BookmarkTreeNode node) {
        this.adapter = adapter;
        this.node = node;
    }
}
