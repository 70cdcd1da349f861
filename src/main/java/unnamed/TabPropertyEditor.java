/*
 * Acts as the page client for a WebTabController while the page is deferred. The URL, title and
 * transition the page sets are kept in pending fields rather than written to the tab. applyChanges
 * writes them to the tab before each page event is forwarded: page start, download, file chooser,
 * permission request, JavaScript dialogs, HTTP auth and load override. It also runs when the tab
 * is deactivated while a pending view exists. Most view callbacks do nothing.
 */
package unnamed;

final class TabPropertyEditor implements PageDelegateClient {
    final WebTabController tab;
    /**
     * Holds the value from setUrl; applyChanges passes it to tab.setUrl.
     */
    String pendingName;
    /**
     * Holds the value from setTitle; applyChanges writes it to tab.titleText.
     */
    String pendingUrl;
    int pendingFlags;

    TabPropertyEditor(WebTabController tabController){
        this.tab = tabController;
        // Starts empty, so a flush before any setUrl call passes "" to tab.setUrl. The title
        // starts from the tab's current titleText, so it is rewritten unchanged.
        this.pendingName = "";
        this.pendingUrl = this.tab.titleText;
        this.pendingFlags = TransitionType.DEFAULT;
    }

    /**
     * Pending values are not cleared after a flush, so each later flush writes the latest ones
     * again. Pending contents are applied first, and notifyChanged runs last, after the URL, title
     * and transition are set.
     */
    private void applyChanges() {
        this.tab.applyPendingContents();
        this.tab.setUrl(this.pendingName);
        this.tab.titleText = this.pendingUrl;
        this.tab.setTransition(this.pendingFlags);
        this.tab.notifyChanged();
    }

    @Override
    public final Tab getTab() {
        return this.tab;
    }

    @Override
    public final boolean isDeferred() {
        // Always reports deferred, and hasContent and attachHost always return false.
        return true;
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void onUpdated() {
    }

    @Override
    public final void onReleased() {
    }

    @Override
    public final void setZoom(float desiredZoom) {
    }

    @Override
    public final void setVisible(boolean visible) {
    }

    @Override
    public final void setActive(boolean newActive) {
        // Flushes only when going inactive while a pending view exists, and does so before the
        // active flag changes.
        if (!newActive && this.tab.pendingView != null) {
            this.applyChanges();
        }
        this.tab.active = newActive;
        this.tab.setActiveState(newActive);
    }

    @Override
    public final boolean isActive() {
        return this.tab.active;
    }

    @Override
    public final void setViewportSize(int width, int height) {
        // Updates and notifies only when a dimension differs, so repeating the same size never
        // calls onViewportChanged.
        if (this.tab.viewportWidth != width || this.tab.viewportHeight != height) {
            this.tab.viewportWidth = width;
            this.tab.viewportHeight = height;
            this.tab.onViewportChanged(width, height);
        }
    }

    @Override
    public final void setTransition(int transitionType) {
        // Only stored here; the tab receives it on the next flush.
        this.pendingFlags = transitionType;
    }

    @Override
    public final void onPageStarted(int requestCode, String address, String contentType, String encoding, String startedUrl, boolean expectRejection) {
        // Flushes first, so the tab handles the started page with the latest URL, title and
        // transition.
        this.applyChanges();
        this.tab.onPageStarted(requestCode, address, contentType, encoding, startedUrl, expectRejection);
    }

    @Override
    public final void setTitle(String label) {
        this.pendingUrl = label;
    }

    @Override
    public final void setUrl(String destinationUrl) {
        this.pendingName = destinationUrl;
    }

    @Override
    public final void setPageDelegate(PageDelegate listener) {
    }

    @Override
    public final void showFileChooser(String[] permissions, boolean variegated, FileChooserCallback callback) {
    }

    @Override
    public final boolean attachHost(TabHost viewHost) {
        return false;
    }

    @Override
    public final void onDownload(DownloadInfo callback) {
        // Like each forwarded event below, this flushes pending values before delegating to the
        // tab.
        this.applyChanges();
        this.tab.onDownload(callback);
    }

    @Override
    public final void onFileChooser(FileChooserParams callback) {
        this.applyChanges();
        this.tab.onFileChooser(callback);
    }

    @Override
    public final void requestPermission(int requestCode, String origin, PermissionPromptListener listener) {
        this.applyChanges();
        this.tab.requestPermission(requestCode, origin, listener);
    }

    @Override
    public final void setPageDescriptor(PageDescriptor supporterView) {
    }

    @Override
    public final boolean onAlert(JsDialogResult result, String message, String buttonText) {
        this.applyChanges();
        return this.tab.onAlert(result, message, buttonText);
    }

    @Override
    public final boolean onConfirm(JsDialogResult result, String message, String cancelButtonText, String confirmButtonText) {
        this.applyChanges();
        return this.tab.onConfirm(result, message, cancelButtonText, confirmButtonText);
    }

    @Override
    public final boolean onPrompt(JsDialogResult result, String defaultPrompt, String initialValue) {
        this.applyChanges();
        return this.tab.onPrompt(result, defaultPrompt, initialValue);
    }

    @Override
    public final boolean onHttpAuth(JsDialogResult result, String host, boolean showCredentialAction) {
        this.applyChanges();
        return this.tab.onHttpAuth(result, host, showCredentialAction);
    }

    @Override
    public final boolean shouldOverrideLoad(String scheme, String host, boolean causedByUserAction, boolean unused, boolean mainFrame) {
        this.applyChanges();
        return this.tab.shouldOverrideLoad(scheme, host, causedByUserAction, unused, mainFrame);
    }
}
