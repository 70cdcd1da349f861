package unnamed;

/**
 * The byte argument is ignored; value is stored as given.
 */
public class IntBox {
    public final int value;

    public IntBox(int value, byte marker) {
        this(value);
    }

    private IntBox(int value) {
        this.value = value;
    }
}
