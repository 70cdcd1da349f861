package unnamed;

/**
 * Hands Android's answer to the location permission on to the page's geolocation prompt, and to
 * the statistics.
 */
final class LocationGrantHandler implements PermissionResultListener {
    private final LoadCallback callback;

    LocationGrantHandler(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean isGranted) {
        EventBus.post(new LocationPermissionEvent(isGranted));
        if (isGranted) {
            this.callback.allow();
        } else {
            this.callback.deny();
        }
    }
}
