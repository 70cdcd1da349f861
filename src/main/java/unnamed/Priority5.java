/*
 * Priority levels; isAtLeast compares declaration order, making CRITICAL the highest.
 */
package unnamed;

public enum Priority5 {
    NICE_TO_HAVE,   // 10
    IMPORTANT,      // 15
    CRITICAL        // 80

    ;

    public final boolean isAtLeast(Priority5 other) {
        return ordinal()>=other.ordinal();
    }
}
