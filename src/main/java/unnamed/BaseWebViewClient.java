/*
 * Forwards page events of a web view to the ad loader of an ad container, if one is set. A
 * finished page marks the container loaded and passes the view's current URL on to the loader. Any
 * later page start then calls the loader's onPageLoaded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

abstract class BaseWebViewClient extends WebViewClientBase {
	private final FeedAdContainer adContainer;

	BaseWebViewClient(String name, FeedAdContainer adContainer) {
		super(name);
		this.adContainer = adContainer;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// With no container, both callbacks run only the base behaviour.
		if(this.adContainer != null) {
			this.adContainer.loaded = true;
			if(view.getUrl() != null) {
				this.adContainer.adLoader.onPageStarted(view.getUrl());
			}
		}

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// A new page starting after one has loaded means the content is being replaced.
		if(this.adContainer != null && this.adContainer.loaded) {
			this.adContainer.adLoader.onPageLoaded();
		}

	}
}
