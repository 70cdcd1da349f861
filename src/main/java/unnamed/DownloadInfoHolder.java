/*
 * Holds one render backend reference, set once at construction.
 */
package unnamed;

public final class DownloadInfoHolder {

    public final RenderBackend backend;

    public DownloadInfoHolder(RenderBackend backend) {
        this.backend = backend;
    }
}
