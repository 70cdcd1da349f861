package unnamed;

final class NestedFeedHolderListener implements OnItemClickListener {
    final NestedFeedHolderFactory factory;

    NestedFeedHolderListener(NestedFeedHolderFactory nestedFeedHolderFactory) {
        this.factory = nestedFeedHolderFactory;
    }

    /**
     * Nested items need no extra work when tapped, so this is empty.
     */
    @Override
    public final void onItemClick(ListItem2 item, ImpressionViewHolder holder) {
    }
}
