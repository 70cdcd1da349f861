package unnamed;

/**
 * Mirrors ImageQuality2 values 2, 3 and 4; NO_IMAGES and RIDICULOUS have no level here.
 */
public enum ImageQualityLevel {
    LOW(ImageQuality2.LOW.value),
    MEDIUM(ImageQuality2.MEDIUM.value),
    HIGH(ImageQuality2.HIGH.value);

    public final int value;

    private ImageQualityLevel(int value) {
        this.value = value;
    }
}
