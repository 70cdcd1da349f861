package unnamed;

/**
 * Mirrors ImageQualitySetting values 2, 3 and 4; NO_IMAGES and RIDICULOUS have no level here.
 */
public enum ImageQualityLevel {
    LOW(ImageQualitySetting.LOW.value),
    MEDIUM(ImageQualitySetting.MEDIUM.value),
    HIGH(ImageQualitySetting.HIGH.value);

    public final int value;

    private ImageQualityLevel(int value) {
        this.value = value;
    }
}
