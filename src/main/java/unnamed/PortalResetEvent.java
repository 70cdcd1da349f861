package unnamed;

/** Posted when the captive portal state has been reset. */
public final class PortalResetEvent {
}
