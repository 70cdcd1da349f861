/*
 * One row of a download history list: id, url, title, path, status, origin, an optional payload,
 * and a DownloadId built from a timestamp. update rewrites every field except id and payload, and
 * it resets the existing DownloadId in place.
 */
package unnamed;

final class DownloadEntry implements Entry {
    int id;
    String url;
    String title;
    String path;
    int status;
    int origin;
    byte[] payload;
    public final DownloadId sequence;
    long flags;
    int extra;

    DownloadEntry(long timestamp, int id, String url, String title, String path, int status, int origin, byte[] payload) {
        this.sequence = new DownloadId(timestamp);
        this.id = id;
        this.url = url;
        this.title = title;
        this.path = path;
        this.status = status;
        this.origin = origin;
        // Only a payload of exactly 12 bytes is kept
        this.payload = (payload == null || payload.length != 12) ? null : payload;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    final void update(long timestamp, String url, String title, String path, int status, int origin) {
        // The sequence field is final, so it is reset rather than replaced. DownloadList.clear
        // releases it when the list is emptied.
        this.sequence.set(timestamp);
        this.url = url;
        this.title = title;
        this.path = path;
        this.status = status;
        this.origin = origin;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getPath() {
        return this.path;
    }

    @Override
    public final byte[] getPayload() {
        return this.payload;
    }
}
