/*
 * Media quality levels from ultra low to original, each with a short code string.
 */
package unnamed;

public enum QualityLevel {
    ULTRA_LOW("ulq"),
    LOW("lq"),
    MEDIUM("mq"),
    HIGH("hq"),
    ULTRA_HIGH("uhq"),
    ORIGINAL("og");

    public final String code;

    QualityLevel(String code) {
        this.code = code;
    }
}
