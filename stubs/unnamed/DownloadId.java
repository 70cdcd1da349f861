// Stand-in for the holder of a native (libmini) history entry handle, which cannot be had: it keeps
// the handle value; there is no native memory behind it to free.
package unnamed;

public final class DownloadId {
    public long id;

    public DownloadId() {
    }

    public DownloadId(long id) {
        this.id = id;
    }

    public void set(long id) {
        this.id = id;
    }

    /** The handle, which the caller now owns; this holder is left empty. */
    public long take() {
        long taken = this.id;
        this.id = 0L;
        return taken;
    }

    public void reset() {
        this.id = 0L;
    }

    public void release() {
        this.id = 0L;
    }
}
