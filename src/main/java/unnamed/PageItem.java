/*
 * Pairs a page key with its lazily set StartPage and an active flag; deactivate pauses the page
 * only when it moves from active to inactive.
 */
package unnamed;

public class PageItem {
    public StartPage pageView;
    public boolean active;
    public final CategoryContentItem key;

    public PageItem(CategoryContentItem key) {
        this.key = key;
    }

    public final void deactivate() {
        if (this.active) {
            this.active = false;
            if (this.pageView != null) {
                this.pageView.onPause();
            }
        }
    }
}
