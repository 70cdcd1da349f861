package unnamed;

/**
 * Receives the clicked item along with the holder that displayed it.
 */
public interface ItemClickListener2
{
    void onItemClick(ListItem item, BaseViewHolder holder);
}
