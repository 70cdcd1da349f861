/*
 * Settles an alert, confirm or leave-page dialog's JsResult with the user's choice.
 */
package unnamed;

import android.webkit.JsResult;

final class JsAlertResultHandler implements NavigationTarget
{
    private final JsResult result;
    final BrowserChromeClient chromeClient;
    
    public JsAlertResultHandler(final BrowserChromeClient chromeClient, final JsResult result) {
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
        // The text argument is ignored, since these dialogs carry no input.
        this.result.confirm();
    }
}
