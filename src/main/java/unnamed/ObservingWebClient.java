/*
 * Page-load client that reports page loads to a WebViewHolder's password-autofill bridge. The
 * first page finish marks the holder loaded and passes the web view's URL; page starts fire a
 * load-started notice only after that. A null holder turns both off.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

abstract class ObservingWebClient extends PageLoadClient {
	private final WebViewHolder holder;

	ObservingWebClient(String str, WebViewHolder webViewHolder) {
		super(str);
		this.holder = webViewHolder;
	}

	@Override
	public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
		super.onPageStarted(webView, str, bitmap);
		// A start before any page has finished is not reported, because loaded is still false.
		if (this.holder != null && this.holder.loaded) {
			this.holder.bridge.firePageLoadStarted();
		}
	}

	@Override
	public void onPageFinished(WebView webView, String str) {
		super.onPageFinished(webView, str);
		if (this.holder != null) {
			this.holder.loaded = true;
			// The URL is forwarded only when the web view reports one, so a null URL is never
			// passed on.
			if (webView.getUrl() != null) {
				this.holder.bridge.setPageUrl(webView.getUrl());
			}
		}
	}
}
