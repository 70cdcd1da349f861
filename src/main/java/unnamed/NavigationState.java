package unnamed;

import android.content.Context;

/**
 * The web view of a tab as its page helpers (password autofill) drive it.
 */
public class NavigationState extends BaseWebView {

    public NavigationState(Context context) {
        super(context);
    }

    /** Runs the script in the page; false when it must be loaded as a javascript: URL instead. */
    public boolean runJavascript(String script) {
        return tryEvaluate(script);
    }
}
