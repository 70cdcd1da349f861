package unnamed;

/**
 * An enum-like value with a fixed int code. A public static fromInt(int) gives the inverse.
 */
public interface IntValued {
    int getValue();
}
