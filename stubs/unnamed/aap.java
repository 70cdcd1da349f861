package unnamed;

/** Stand-in for the Appboy SDK's new in-app message event (obfuscated name aap): a = the message. */
public final class aap {
    public final aar a;

    public aap(aar message) {
        a = message;
    }
}
