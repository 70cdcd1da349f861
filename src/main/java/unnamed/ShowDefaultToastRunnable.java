/*
 * When run, builds a snackbar with the no-default-browser title on the application context and
 * shows it.
 */
package unnamed;

public final class ShowDefaultToastRunnable implements Runnable {
	final DefaultBrowserHelper helper;

	public ShowDefaultToastRunnable(DefaultBrowserHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		Snackbar.create(AppContext.getContext(), R.string.no_default_browser_title).show(false);
	}
}
