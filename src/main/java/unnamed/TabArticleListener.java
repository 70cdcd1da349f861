/*
 * Handles article-view callbacks for one WebViewTab, acting on the tab returned by its client.
 */
package unnamed;

import android.text.TextUtils;

final class TabArticleListener implements ArticleListener {
    final WebViewTab tab;

    private TabArticleListener(WebViewTab tab) {
        this.tab = tab;
    }

    TabArticleListener(WebViewTab tab, byte ignored) {
        this(tab);
    }

    @Override
    public final void setOriginalPreload(boolean z) {
        // The checks are ordered so that each call is made only when the earlier checks passed. A
        // destroyed tab, a missing or closing client, or a missing tab makes the call do nothing.
        if (!this.tab.destroyed && this.tab.client != null && !this.tab.client.isClosing() && this.tab.client.getTab() != null) {
            this.tab.client.getTab().setActivated(z);
        }
    }

    @Override
    public final void showFullArticle() {
        Tab tab = this.tab.client.getTab();
        // Only incognito tabs are reloaded; for any other tab this method does nothing.
        if (tab != null && tab.isIncognito()) {
            tab.reload();
            String title = tab.getTitle();
            // The title event is posted only when the title is non-empty.
            if (!TextUtils.isEmpty(title)) {
                EventBus.post(new SelectedTextEvent(title));
            }
        }
    }

    @Override
    public final void showAllArticles() {
        // The wrapper is posted even when `getTab()` returns null.
        EventBus.post(new TabWrapper(this.tab.client.getTab()));
    }
}
