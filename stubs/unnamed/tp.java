package unnamed;

/** Stand-in for the Appboy SDK's in-app message refresh request (obfuscated name tp); d = its parameters. */
public final class tp {
    public tm d;
}
