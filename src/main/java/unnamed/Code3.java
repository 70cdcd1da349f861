/*
 * Defines a closed set of three coded values, 0 to 2, each a shared constant; fromInt maps a code
 * back to its constant and getCode returns the code, so a round trip keeps identity.
 */
package unnamed;

public final class Code3 implements CodedEnum {
    public static final Code3 ZERO = new Code3(0);
    public static final Code3 ONE = new Code3(1);
    public static final Code3 TWO = new Code3(2);

    @FactoryMarker
    public static Code3 fromInt(final int code) {
        Code3 result;
        switch (code) {
            case 0:
                result = ZERO;
                break;
            case 1:
                result = ONE;
                break;
            case 2:
                result = TWO;
                break;
            default:
                // Any code outside 0 to 2, such as 3 or -1, throws here instead of producing a new
                // instance.
                throw new IllegalArgumentException();
        }
        return result;
    }

    public final int value;

    private Code3(final int value) {
        this.value = value;
    }

    @Override
    public int getCode() {
        return value;
    }
}
