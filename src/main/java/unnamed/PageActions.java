/*
 * Page operations and state queries the page menu presenter relies on.
 */
package unnamed;

interface PageActions
{
	boolean canAddBookmark();
	String getUrl();
	boolean isBookmarked();
	boolean canEditBookmark();
	boolean canFindInPage();
	void findInPage();
	void sharePage();
	void addToHomeScreen();
}
