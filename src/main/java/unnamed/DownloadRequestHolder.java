/*
 * Holds one Config request in a final public field, set only at construction.
 */
package unnamed;

public class DownloadRequestHolder {
    public final Config request;

    public DownloadRequestHolder(Config request) {
        this.request = request;
    }
}
