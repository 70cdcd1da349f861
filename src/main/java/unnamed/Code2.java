package unnamed;

/**
 * Two shared instances for codes 0 and 1. fromInt throws IllegalArgumentException for every other
 * code.
 */
public final class Code2 implements CodedEnum {
    public static final Code2 ZERO = new Code2(0);
    public static final Code2 ONE = new Code2(1);

    @FactoryMarker
    public static Code2 fromInt(final int code) {
        Code2 result;
        switch (code) {
            case 0:
                result = ZERO;
                break;
            case 1:
                result = ONE;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return result;
    }

    public final int value;

    private Code2(final int value) {
        this.value = value;
    }

    @Override
    public int getCode() {
        return value;
    }
}
