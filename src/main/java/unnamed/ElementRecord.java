package unnamed;

/**
 * A startup timer of the statistics session (ms): 0 the core startup, 1 the UI startup, 2 the
 * news startup, 3 a partial news load.
 */
public final class ElementRecord extends ValueRecord {
    public ElementRecord() {
        super(4);
    }
}
