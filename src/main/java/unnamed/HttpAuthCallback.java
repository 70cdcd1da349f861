package unnamed;

import android.webkit.HttpAuthHandler;

final class HttpAuthCallback implements DialogCallback
{
    final String url;
    final HttpAuthHandler handler;
    final BrowserViewClient client;
    
    HttpAuthCallback(final BrowserViewClient client, final String url, final HttpAuthHandler handler) {
        super();
        this.client = client;
        this.url = url;
        this.handler = handler;
    }
    
    @Override
    public final void onCancel() {
        this.handler.cancel();
    }
    
    /**
     * Credentials are stored under the text before the first colon: "example.com:8080" gives
     * "example.com". Text without a colon is used whole; a private tab stores nothing. The request
     * then proceeds.
     */
    @Override
    public final void onSave(final String username, final String password) {
        String substring = this.url;
        final int index = this.url.indexOf(":");
        if (index != -1) {
            substring = this.url.substring(0, index);
        }
        if (this.client.tab.privacyMode != PrivacyMode.Private) {
            android.webkit.WebViewDatabase.getInstance(AppServices.getAppContext()).setHttpAuthUsernamePassword(substring, "", username, password);
        }
        this.handler.proceed(username, password);
    }
}
