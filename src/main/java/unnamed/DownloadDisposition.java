package unnamed;

/**
 * What happens to a finished download, stored as its ordinal under the "downloads_disposition"
 * setting: ASK (the confirmation asks what to do) or AUTOMATIC (the download opens by itself).
 */
public enum DownloadDisposition {
    ASK,
    AUTOMATIC
}
