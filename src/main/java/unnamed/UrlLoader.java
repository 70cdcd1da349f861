package unnamed;

final class UrlLoader {
    boolean finished;
    String errorMessage;
    String pendingUrl;
    public String title;
    final BrowserTab tab;

    private UrlLoader(BrowserTab tab) {
        this.tab = tab;
    }

    UrlLoader(BrowserTab tab, byte b) {
        this(tab);
    }

    public final void load(String url) {
        // A saved archive counts as loaded at once (null: no url, as a back step passes), and any
        // earlier error message is cleared.
        setResult(url != null && BrowserTab.isArchiveUrl(url), null);
    }

    final void setResult(boolean finished, String errorMessage) {
        this.finished = finished;
        this.errorMessage = errorMessage;
        // Only a finished load reports full progress as 100 of 100.
        if (this.finished) {
            this.tab.listener.setProgress(100, 100);
        }
        this.tab.updateAfterLoad();
    }
}
