/*
 * Defines four coded values, 0 to 3, as shared constants; since fromInt hands back the same
 * instance for a given code, values can be compared with ==.
 */
package unnamed;

public final class Priority4 implements CodedEnum {
    public static final Priority4 ZERO = new Priority4(0);
    public static final Priority4 ONE = new Priority4(1);
    public static final Priority4 TWO = new Priority4(2);
    public static final Priority4 THREE = new Priority4(3);

    @FactoryMarker
    public static Priority4 fromInt(final int code) {
        Priority4 result;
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
            case 3:
                result = THREE;
                break;
            default:
                // Out-of-range codes such as 4 or -1 throw IllegalArgumentException.
                throw new IllegalArgumentException();
        }
        return result;
    }

    /**
     * Public and final, so the code can be read directly as well as through getCode.
     */
    public final int value;

    private Priority4(final int value) {
        this.value = value;
    }

    @Override
    public int getCode() {
        return value;
    }
}
