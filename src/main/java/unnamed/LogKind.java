/*
 * Defines two coded values, 0 and 1, as shared constants; fromInt returns the constant for a code
 * and getCode returns the code back.
 */
package unnamed;

public final class LogKind implements CodedEnum {
    public static final LogKind ZERO = new LogKind(0);
    public static final LogKind ONE = new LogKind(1);

    @FactoryMarker
    public static LogKind fromInt(final int code) {
        LogKind result;
        switch (code) {
            case 0:
                result = ZERO;
                break;
            case 1:
                result = ONE;
                break;
            default:
                // Any other code throws, for example fromInt(2).
                throw new IllegalArgumentException();
        }
        return result;
    }

    public final int value;

    private LogKind(final int value) {
        this.value = value;
    }

    @Override
    public int getCode() {
        return value;
    }
}
