package unnamed;

/**
 * Posted once the browser has started, so caches fed by history can refresh.
 */
public final class StartupEvent {
}
