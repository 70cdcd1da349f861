/*
 * Maps integer codes to error kinds. fromCode scans every constant, so 1 gives SERVICE_ERROR, and
 * any unknown value throws IllegalArgumentException.
 */
package unnamed;

public enum ErrorCode {
    NONE(0),
    SERVICE_ERROR(1),;

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public static ErrorCode fromCode(int code) {
        for (ErrorCode type : values()) {
            if (type.code == code) return type;
        }
        throw new IllegalArgumentException("Unknown value");
    }
}
