package unnamed;

/**
 * Asks the setup screen to show the privacy page.
 */
public class PrivacyRequest {
}
