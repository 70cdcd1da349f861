package unnamed;

/**
 * Stand-in for the Appboy SDK's click action kinds (obfuscated name aaf).
 */
public enum aaf {
    NEWS_FEED, URI, NONE
}
