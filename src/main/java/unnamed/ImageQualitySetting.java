/*
 * Five image quality levels, each tied to a fixed int value from 1 to 5.
 */
package unnamed;

public enum ImageQualitySetting {
    NO_IMAGES(1),
    LOW(2),
    MEDIUM(3),
    HIGH(4),
    RIDICULOUS(5);
    
    public final int value;

    private ImageQualitySetting(int value) {
        this.value = value;
    }

    /**
     * Searches the values in order: fromValue(3) returns MEDIUM, and 0 or 6 throws
     * IllegalArgumentException.
     */
    public static ImageQualitySetting fromValue(int value) {
        for (ImageQualitySetting v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown value");
    }
}
