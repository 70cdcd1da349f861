package unnamed;

/** Posted when a page meets a certificate error (whether or not the user is asked). */
public final class SslWarningEvent {
}
