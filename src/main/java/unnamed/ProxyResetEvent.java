package unnamed;

/**
 * Posted on EventBus2 when a RequestQueue goes degraded.
 */
public final class ProxyResetEvent {

    ProxyResetEvent() {}
}
