/*
 * When run, shows a toast that changing the default browser failed, built from the application
 * context rather than from the owner.
 */
package unnamed;

public final class ToastRunnable implements Runnable {

    final DefaultBrowserHelper owner;


    public ToastRunnable(DefaultBrowserHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppToast i=AppToast.make(AppServices.getAppContext(), R.string.default_browser_change_failed_toast);
        i.show(false);
    }
}
