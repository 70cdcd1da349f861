/*
 * Three news feed host kinds, each with a fixed int value for lookups.
 */
package unnamed;

public enum NewsfeedHostType
{
    NEWSFEED_HOSTS_SERVICE(1),
    APPLICATION_FALLBACK(2),
    OVERRIDE(3),
    ;

    public final int value;

    NewsfeedHostType(int value)
    {
        this.value = value;
    }

    /**
     * Linear search by value; any value other than 1, 2 or 3 throws IllegalArgumentException.
     */
    public static NewsfeedHostType fromValue(int value)
    {
        for (NewsfeedHostType type : values())
            if (type.value == value)
                return type;

        throw new IllegalArgumentException("Unknown value");
    }
}
