package unnamed;

/** Where a download's MIME type came from: the server, detection from the content, or the fallback. */
public enum MimeTypeSource {
    SERVER, DETECTED, FALLBACK
}
