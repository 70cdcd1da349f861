package unnamed;

/**
 * Adds nothing to StringHolder2; only its type sets it apart.
 */
public class StringHolderA extends StringHolder2 {
    public StringHolderA(String value) {
        super(value);
    }
}
