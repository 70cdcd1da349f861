/*
 * Two privacy modes for a tab; one context menu item forces Private.
 */
package unnamed;

public enum PrivacyMode {
    Default, Private
}
