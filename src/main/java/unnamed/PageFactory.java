/*
 * Builds the page view for a feed item key inside a parent view.
 */
package unnamed;

import android.view.ViewGroup;

public interface PageFactory
{
	PageView createPage(ViewGroup viewgroup, FeedItemKey key);
}
