package unnamed;

/** Why a media scan of a download is asked for. */
public enum MediaScanReason {
    REQUESTED
}
