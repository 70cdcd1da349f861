/*
 * Privacy-mode choice for a new tab; SAME_AS_LAST_ACTIVE carries no mode and is resolved from a
 * tab by NavigationRequest.resolveMode.
 */
package unnamed;

public enum BrowserModeChoice {
    SAME_AS_LAST_ACTIVE(null),
    PRIVATE(PrivacyMode.Private),
    DEFAULT(PrivacyMode.Default);

    final PrivacyMode browserMode;

    BrowserModeChoice(PrivacyMode mode) {
        this.browserMode = mode;
    }
}
