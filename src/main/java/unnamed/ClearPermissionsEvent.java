package unnamed;

/**
 * Asks to forget the permissions granted to sites.
 */
public class ClearPermissionsEvent {
}
