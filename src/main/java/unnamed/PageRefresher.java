/*
 * Runnable that calls refresh(null) on the page it was created with.
 */
package unnamed;

final class PageRefresher implements Runnable {
	final NewsFeedPager pager;
	final PageView page;

	PageRefresher(NewsFeedPager pager, PageView page) {
		this.pager = pager;
		this.page = page;
	}

	@Override
	public final void run() {
		page.refresh(null);
	}
}
