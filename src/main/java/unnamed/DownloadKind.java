package unnamed;

/** The kind of a download as the statistics report it (OspStatsProvider.toDownloadKind). */
public enum DownloadKind {
    AUDIO, VIDEO, APP, IMAGE, TEXT, PDF, ARCHIVE, OTHER
}
