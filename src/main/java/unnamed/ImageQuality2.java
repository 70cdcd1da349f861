package unnamed;

public enum ImageQuality2 {
    NO_IMAGES(1),
    /**
     * The values run 1 to 5 and must stay unique for fromValue to work.
     */
    LOW(2),
    MEDIUM(3),
    HIGH(4),
    RIDICULOUS(5);
    
    public final int value;

    private ImageQuality2(int value) {
        this.value = value;
    }

    /**
     * Accepts only 1 to 5; any other value, such as 0 or 6, throws IllegalArgumentException.
     */
    public static ImageQuality2 fromValue(int value) {
        for (ImageQuality2 v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown value");
    }
}
