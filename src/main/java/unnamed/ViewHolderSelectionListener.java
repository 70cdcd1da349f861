package unnamed;

/** Notified when an article view holder is long-pressed. */
public interface ViewHolderSelectionListener {
    /**
     * Called from ArticleViewHolder.onLongClick only when this listener is set as its
     * selectionListener.
     */
    void onViewHolderSelected(ArticleViewHolder viewHolder);
}
