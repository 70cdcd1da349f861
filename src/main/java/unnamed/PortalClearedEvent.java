package unnamed;

/** Posted when a captive portal that was detected is gone (the probe passes again). */
public final class PortalClearedEvent {
}
