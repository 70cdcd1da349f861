/*
 * Settles a JavaScript prompt's result, returning the typed text on confirm or cancelling.
 */
package unnamed;

import android.webkit.JsPromptResult;

final class JsPromptResultHandler implements NavigationTarget
{
    private final JsPromptResult result;
    final BrowserChromeClient chromeClient;
    
    public JsPromptResultHandler(final BrowserChromeClient chromeClient, final JsPromptResult result) {
        super();
        this.chromeClient = chromeClient;
        this.result = result;
    }
    
    @Override
    public final void cancel() {
        this.result.cancel();
    }
    
    @Override
    public final void confirm(final String s) {
        // s becomes the prompt's return value in the page.
        this.result.confirm(s);
    }
}
