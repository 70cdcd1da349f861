/*
 * Three image quality presets, each taking its int from the matching ImageQualityLevel.
 */
package unnamed;

public enum ImageQualityPreset {
    LOW(ImageQualityLevel.LOW.value),
    MEDIUM(ImageQualityLevel.MEDIUM.value),
    HIGH(ImageQualityLevel.HIGH.value);
    
    /**
     * Copied from ImageQualityLevel when the enum is loaded.
     */
    public final int value;

    private ImageQualityPreset(int i) {
        this.value = i;
    }
}
