/*
 * Captures the loader's pending url when created. When run, and only if that url is still pending,
 * it copies the matching page title from DisplayInfo into the loader and tells the tab.
 */
package unnamed;

final class UrlLoader$1 implements Runnable {
    final UrlLoader owner;
    private final String url;

    UrlLoader$1(UrlLoader loader) {
        this.owner = loader;
        this.url = loader.pendingUrl;
    }

    @Override
    public final void run() {
        if (this.url.equals(this.owner.pendingUrl)) {
            PageInfo info = DisplayInfo.getInstance().find(this.owner.pendingUrl);
            if (info != null) {
                this.owner.title = info.getTitle();
                this.owner.tab.notifyUrlChanged(this.owner.title);
            }
        }
    }
}
