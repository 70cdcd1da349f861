package unnamed;

/** The type of a downloaded file, as OspStatsProvider.toDownloadKind maps it to the reported kind. */
public enum FileType {
    AUDIO,
    VIDEO,
    VIDEO_STREAM,
    APP,
    IMAGE,
    TEXT,
    PDF,
    ARCHIVE
}
