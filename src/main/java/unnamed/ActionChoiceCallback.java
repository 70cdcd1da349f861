/*
 * Converts the action picked by the user into a DownloadChoice and passes it to the wrapped
 * callback. SCHEDULE becomes SCHEDULE_FOR_WIFI and DOWNLOAD stays DOWNLOAD.
 */
package unnamed;

final class ActionChoiceCallback implements ResultCallback<MediaDownloadAction> {
    final MediaDownloadsAdapter adapter;
    final ResultCallback callback;

    ActionChoiceCallback(MediaDownloadsAdapter adapter, ResultCallback resultCallback7) {
        this.adapter = adapter;
        this.callback = resultCallback7;
    }

    @Override
    public final void a(Object object) {
        MediaDownloadAction action = (MediaDownloadAction) object;
        switch (action) {
            case SCHEDULE: {
                this.callback.a(DownloadChoice.SCHEDULE_FOR_WIFI);
                return;
            }
            case DOWNLOAD: {
                this.callback.a(DownloadChoice.DOWNLOAD);
                break;
            }
            // CANCEL lands here, so the wrapped callback is not called at all.
            default: {
                break;
            }
        }
    }
}
