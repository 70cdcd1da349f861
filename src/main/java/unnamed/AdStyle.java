package unnamed;

/**
 * Ad size style, parsed from its string value.
 */
public enum AdStyle {

    UNSPECIFIED(""),
    BIG("big"),
    SMALL("small");

    public final String value;

    AdStyle(String value) {
        this.value = value;
    }

    public static AdStyle fromValue(String value) throws IllegalArgumentException {
        // Linear scan: an empty string maps to UNSPECIFIED, while null or any unknown value
        // reaches the throw.
        for (AdStyle x : values())
            if (x.value.equals(value))
                return x;
        throw new IllegalArgumentException("unknown ad style");
    }
}
