package unnamed;

/** How the download confirmation panel was closed (DownloadLocationFragment records it). */
enum CloseAction {
    DISMISSED,
    CANCELLED,
    OPENED,
    SAVED,
    SAVED_ANIMATED,
    SAVED_ANIMATED_LARGE
}
