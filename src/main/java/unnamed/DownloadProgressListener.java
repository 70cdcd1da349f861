/*
 * Passes finished player buffering on as a MediaProgressEvent with its type and position.
 */
package unnamed;

public final class DownloadProgressListener extends BufferingCallback {
    @Override
    public final void onBufferingFinished(AddressInfo type, long position) {
        EventBus.post(new MediaProgressEvent(type, position));
    }
}
