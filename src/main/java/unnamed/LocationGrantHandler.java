package unnamed;

/**
 * Hands Android's answer to the location permission on to the page's geolocation prompt.
 */
final class LocationGrantHandler implements PermissionResultListener {
    private final LoadCallback callback;

    LocationGrantHandler(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean isGranted) {
        if (isGranted) {
            this.callback.allow();
        } else {
            this.callback.deny();
        }
    }
}
