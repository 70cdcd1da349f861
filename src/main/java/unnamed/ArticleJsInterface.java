/*
 * Exposes article-page actions to page JavaScript. Each bridge call posts a small task to the main
 * thread, and that task calls the stored listener, so the listener is only reached from the main
 * thread.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.opera.android.browser.webview.SecureJsInterface;

final class ArticleJsInterface extends SecureJsInterface {
	final ArticleListener presenter;

	ArticleJsInterface(ArticleListener articleListener) {
		this.presenter = articleListener;
	}


	@JavascriptInterface
	public final void preloadOriginalArticlePage(boolean z) {
		MainThread.post(new PreloadArticleTask(this, z));
	}

	@JavascriptInterface
	public final boolean tapToFullArticle() {
		MainThread.post(new TapToFullArticleTask(this));
		// Returns true as soon as the task is queued, before the listener has run.
		return true;
	}

	@JavascriptInterface
	public final void seeAllClicked() {
		MainThread.post(new SeeAllTask(this));
	}

}
