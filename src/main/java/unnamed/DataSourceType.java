package unnamed;

/**
 * The source of data for a push notification.
 */
public enum DataSourceType {

    /**
     * The data was entered by the local user of the application.
     */
    USER(1),
    /**
     * The data came directly from a push notification.
     */
    PUSH_DATA(2),
    /**
     * The values are default values
     */
    DEFAULT_VALUES(3),;

    /**
     * Codes start at 1, so no entry has code 0.
     */
    public final int code;

    DataSourceType(int code) {
        this.code = code;
    }

    /**
     * @param code the code to be searched for.
     * @return the entry with the supplied code.
     * @throws IllegalArgumentException if there is no entry with the supplied code.
     */
    public static DataSourceType fromCode(int code) {
        // Linear search over all entries. An unknown code throws instead of returning null.
        for (DataSourceType e: values()) {
            if (e.code == code) {
                return e;
            }
        }

        throw new IllegalArgumentException("Unknown value");
    }
}
