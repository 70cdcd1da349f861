package unnamed;

/**
 * Posted on EventBus when a RequestQueue goes degraded.
 */
public final class ProxyResetEvent {

    ProxyResetEvent() {}
}
