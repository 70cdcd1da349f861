/*
 * Callback run when a card is clicked, given the bound item and its holder.
 */
package unnamed;

public interface CardItemClickListener
{
    void onItemClick(ListItem item, BaseViewHolder holder);
}
