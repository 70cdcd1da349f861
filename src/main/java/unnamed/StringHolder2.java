package unnamed;

public class StringHolder2 {
    public final String value;

    /**
     * Package-private, so only code in this package can call this constructor.
     */
    StringHolder2(String value) {
        this.value = value;
    }
}
