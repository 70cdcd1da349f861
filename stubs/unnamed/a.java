package unnamed;

/**
 * Stand-in for the native string table (in the native library, which cannot be had): the strings
 * the native side holds by id, which SourceEntryReader looks a saved tab's title up in. No native
 * side fills it here, so a lookup finds no string and the title stays unset.
 */
public final class a {
    private a() {}

    /** The string with this id, or null when the table holds none; other is the native call's second argument. */
    public static String getString(int id, int other) {
        return null;
    }
}
