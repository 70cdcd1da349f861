/*
 * Error kinds with integer codes; fromCode returns the matching constant or throws
 * IllegalArgumentException for an unknown code.
 */
package unnamed;

public enum ServiceErrorType {
    NONE(0),
    SERVICE_ERROR(1);
    
    public final int code;

    ServiceErrorType(int code) {
        this.code = code;
    }

    public static ServiceErrorType fromCode(int code) {
        for (ServiceErrorType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown value");
    }
}
