/*
 * Per-tab readiness state. `setReady` records the flag and message, shows full progress when the
 * state is ready, and always pushes the state to the tab afterwards.
 */
package unnamed;

final class PrefetchState {
    boolean ready;
    String message;
    String url;
    public String title;
    final WebViewTab tab;

    private PrefetchState(WebViewTab webViewTab) {
        this.tab = webViewTab;
    }

    PrefetchState(WebViewTab webViewTab, byte ignored) {
        this(webViewTab);
    }

    public final void load(String str) {
        // Only local-file URLs count as ready at once; any other URL clears readiness and the
        // message.
        setReady(WebViewTab.isLocalFileUrl(str), null);
    }

    final void setReady(boolean z, String str) {
        this.ready = z;
        this.message = str;
        if (this.ready) {
            this.tab.client.setProgress(100, 100);
        }
        WebViewTab.syncPrefetchState(this.tab);
    }
}
