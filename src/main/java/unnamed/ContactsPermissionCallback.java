/*
 * Once the contacts permission is granted, restarts the shared contact lookup on the UI thread. A
 * denial does nothing.
 */
package unnamed;

final class ContactsPermissionCallback implements PermissionCallback {
    final PageController page;

    ContactsPermissionCallback(PageController pageController) {
        page = pageController;
    }

    @Override
    public final void onResult(boolean granted) {
        if (granted) {
            ContactLookup fetcher = AppServices.getContactLookup();
            MainThread.assertOnUiThread();
            // Any lookup still running is cancelled and cleared first, so only the new lookup
            // stays pending.
            if (fetcher.pending != null) {
                fetcher.pending.cancel(true);
                fetcher.pending = null;
            }
            fetcher.startLookup();
        }
    }
}
