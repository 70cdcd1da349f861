package unnamed;

/**
 * Gets the clicked item and its adapter position, which can be RecyclerView.NO_POSITION.
 */
public interface ItemClickListener3 {
	void onItemClick(NewsItem newsItem, int i);
}
