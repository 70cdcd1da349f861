package unnamed;

/**
 * Posted when favorites were updated, so the change is logged.
 */
public final class FavoriteUpdateEvent {
}
