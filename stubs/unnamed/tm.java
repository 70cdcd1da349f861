package unnamed;

/** Stand-in for the Appboy SDK's refresh request parameters (obfuscated name tm); the app sets none. */
public final class tm {
}
