package unnamed;

/**
 * Adds nothing to StringHolder2; only its type sets it apart.
 */
public class StringHolderB extends StringHolder2 {
    public StringHolderB(String value) {
        super(value);
    }
}
