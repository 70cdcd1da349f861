/*
 * Callback for a click on a news message row, given the message and its adapter position.
 */
package unnamed;

public interface ItemClickListener {
	void onItemClick(NewsMessage data, int position);
}
