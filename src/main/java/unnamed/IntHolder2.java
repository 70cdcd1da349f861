package unnamed;

/**
 * Mutable holder for one int; value starts at 0.
 */
public class IntHolder2 {
    public int value;
}
