/*
 * Creates a configurable web view, adds it to the given parent, and wires a password-autofill
 * bridge that refers back to this holder.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

final class WebViewHolder {
	final ConfigurableWebView webView;
	final PasswordAutofill bridge;
	/**
	 * Starts false and is set by ObservingWebClient on the first page finish; after that, page
	 * starts are reported to the bridge.
	 */
	boolean loaded;

	WebViewHolder(Context context, ViewGroup viewGroup, WindowHandler windowHandler) {
		this.webView = new ConfigurableWebView(context, new ChromeClientDelegate(windowHandler));
		viewGroup.addView(this.webView);
		this.bridge = new PasswordAutofill(new WebViewBridge(this, (byte) 0));
	}
}
