/*
 * Main-thread task that passes a page's preload-original-article flag on to the article listener.
 */
package unnamed;

final class PreloadArticleTask implements Runnable {
	private final ArticleJsInterface owner;
	private final boolean loadOriginal;

	@Override
	final public void run() {
		owner.presenter.setOriginalPreload(loadOriginal);
	}

	PreloadArticleTask(ArticleJsInterface articleJsInterface, boolean z) {
		this.owner = articleJsInterface;
		this.loadOriginal = z;
	}

}
