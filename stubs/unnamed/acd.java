package unnamed;

/**
 * Stand-in for the Appboy SDK's in-app message manager listener (obfuscated name acd): a(message)
 * is called before a message is shown and returns true when the app handled it.
 */
public interface acd {
    boolean a(aar message);
}
