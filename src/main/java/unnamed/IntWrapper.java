package unnamed;

/**
 * Immutable holder for one int, set at construction.
 */
public class IntWrapper {
    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
