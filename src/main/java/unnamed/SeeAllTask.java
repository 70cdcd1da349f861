/*
 * Main-thread task that forwards a page's see-all click to the article listener.
 */
package unnamed;

final class SeeAllTask implements Runnable {
    private final ArticleJsInterface owner;

    SeeAllTask(ArticleJsInterface articleJsInterface) {
        owner = articleJsInterface;
    }

    @Override
    final public void run() {
        owner.presenter.showAllArticles();
    }
}
