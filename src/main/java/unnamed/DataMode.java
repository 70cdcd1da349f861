/*
 * An int-coded enumeration with three shared instances for codes 0, 1 and 2; fromInt maps a code
 * back to its instance.
 */
package unnamed;

public final class DataMode implements CodedEnum {
    public static final DataMode NONE = new DataMode(0);
    public static final DataMode SMALL = new DataMode(1);
    public static final DataMode LARGE = new DataMode(2);

    public final int value;

    @FactoryMarker
    public static final DataMode fromInt(int code) {
        DataMode result;
        switch (code) {
            case 0:
                result = NONE;
                break;
            case 1:
                result = SMALL;
                break;
            case 2:
                result = LARGE;
                break;
            default:
                // Any code outside 0..2, such as 3 or -1, is rejected rather than mapped.
                throw new IllegalArgumentException();
        }

        return result;
    }

    /**
     * The constructor is private, so the three constants are the only instances.
     */
    private DataMode(int value) {
        this.value = value;
    }

    @Override
    public final int getCode() {
        return this.value;
    }
}
