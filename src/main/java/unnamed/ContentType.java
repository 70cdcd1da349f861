/*
 * Classifies what a tab is showing and whether that kind goes through the proxy.
 */
package unnamed;

public enum ContentType {
    OBML,
    GLUI,
    Webview,
    OperaPage,
    None;

    public static ContentType resolve(Tab tab, boolean glui) {
        if (tab == null)
            return None;

        // Order matters: glui wins, then a tab with an active source, then the backend kind.
        // Example: a non-glui OBML tab with no active source gives OBML.
        return (glui) ? ContentType.GLUI : tab.hasActiveSource() ? OperaPage :
                tab.getBackend() == BackendKind.OBML ? ContentType.OBML :
                        ContentType.Webview;
    }

    public final boolean usesProxy() {
        return this == OBML || this == GLUI;
    }
}
