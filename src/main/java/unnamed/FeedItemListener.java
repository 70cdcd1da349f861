package unnamed;

/**
 * Told when a feed item changes its content or asks to be taken out of its list.
 */
public interface FeedItemListener {
    void onItemChanged(ListItem item);

    void onItemRemoved(ListItem item);
}
