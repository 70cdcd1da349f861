/*
 * Labelled request task for a video list, shown as VideoList in toString; running it executes the
 * list's request handle.
 */
package unnamed;

public final class VideoListRequest extends BaseDataRequest {
    final VideoList list;

    VideoListRequest(final VideoList videoList, final String todayKey) {
        super(todayKey);
        this.list = videoList;
    }

    @Override
    final String getTypeName() {
        return "VideoList";
    }

    @Override
    public final void run() {
        super.run();
        this.list.request.execute();
    }
}
