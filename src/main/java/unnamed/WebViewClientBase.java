package unnamed;

import android.webkit.WebViewClient;

/**
 * Web view client of the browser's own web views; name tells which view it serves.
 */
public class WebViewClientBase extends WebViewClient {
    public final String name;

    public WebViewClientBase(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
