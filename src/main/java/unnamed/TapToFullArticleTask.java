/*
 * Main-thread task that tells the article listener to show the full article.
 */
package unnamed;

final class TapToFullArticleTask implements Runnable {
	private final ArticleJsInterface owner;

	@Override
	final public void run() {
		owner.presenter.showFullArticle();

	}

	TapToFullArticleTask(ArticleJsInterface articleJsInterface) {
		owner = articleJsInterface;

	}

}
