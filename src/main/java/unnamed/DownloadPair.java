/*
 * Immutable pairing of a click target with the download details it refers to.
 */
package unnamed;

public class DownloadPair {

    public final DownloadClickTarget target;
    public final DownloadDetails info;

    public DownloadPair(DownloadClickTarget target, DownloadDetails info) {
        this.target = target;
        this.info = info;
    }
}
