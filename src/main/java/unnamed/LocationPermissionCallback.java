package unnamed;

/**
 * A geolocation prompt that the user allowed still needs Android's location permission before
 * the page hears the answer.
 */
final class LocationPermissionCallback implements LoadCallback {
    private final LoadCallback callback;

    LocationPermissionCallback(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void allow() {
        WebTab.askLocationPermission(this.callback);
    }

    @Override
    public final void deny() {
        this.callback.deny();
    }

    @Override
    public final void dismiss() {
        this.callback.dismiss();
    }
}
