/*
 * Callback for a tap on a news item, with an int passed alongside.
 */
package unnamed;

public interface NewsItemClickListener {
	void onItemClick(NewsItem newsItem, int i);
}
