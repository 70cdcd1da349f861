package unnamed;

/** Why a page load failed, as AnnotationEvents reports it. */
public enum AnnotationRef {
    HOST_LOOKUP,
    CONNECTION_FAILED,
    IO,
    REDIRECT_LOOP,
    SSL_HANDSHAKE,
    CERTIFICATE_FAILED,
    BLOCKED,
    BLOCKED_RETRY
}
