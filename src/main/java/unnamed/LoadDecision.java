/*
 * Flags that ArticleListPresenter.update sets to choose refresh, newer or older loading.
 */
package unnamed;

final class LoadDecision {
    public boolean needsRefresh;
    public boolean needsNewer;
    public boolean needsOlder;

    LoadDecision() {
    }
}
