package unnamed;

/**
 * Asks to delete all cookies.
 */
public class ClearCookiesEvent {
}
