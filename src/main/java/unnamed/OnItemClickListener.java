/*
 * Receives a click on an item, together with the holder showing it.
 */
package unnamed;

public interface OnItemClickListener {
    void onItemClick(ListItem2 item, ImpressionViewHolder holder);
}
