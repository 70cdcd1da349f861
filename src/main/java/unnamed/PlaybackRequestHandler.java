package unnamed;

/**
 * Asked to play a download; false when it does not take the request.
 */
public interface PlaybackRequestHandler {

    boolean requestPlayback(DownloadItem item);

}
