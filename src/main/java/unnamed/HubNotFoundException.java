package unnamed;

/**
 * Thrown by ContentHub.get when the application context is no ContentHubProvider.
 */
public final class HubNotFoundException extends RuntimeException {
}
