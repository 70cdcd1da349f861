/*
 * Runs when stored cookies can't be parsed, posting the owning store's save task to the main
 * thread.
 */
package unnamed;

final class CookieSaveCallback implements Runnable {
    private final CookieLoader loader;

    CookieSaveCallback(CookieLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        MainThread.post(loader.owner.saveTask);
    }
}
