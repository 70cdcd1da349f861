package unnamed;

/**
 * Holds a single boolean flag.
 */
public class BooleanValue {

    /**
     * Set once in the constructor.
     */
    public final boolean flag;

    public BooleanValue(boolean flag) {
        this.flag = flag;
    }
}
