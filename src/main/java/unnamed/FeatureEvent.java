package unnamed;

/**
 * Posted when the server-side feature set changed and connections should be made again.
 */
public final class FeatureEvent {
}
