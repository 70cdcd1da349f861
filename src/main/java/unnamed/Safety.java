/*
 * Site safety ratings; fromString matches constant names exactly and maps anything else, null
 * included, to None.
 */
package unnamed;

public enum Safety {
    Ok,
    Child,
    Bad,
    Adult,
    Blacklisted,
    None;

    public static Safety fromString(String value) {
        for (Safety s : values()) {
            if (s.toString().equals(value)) {
                return s;
            }
        }
        return None;
    }
}
