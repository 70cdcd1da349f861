/*
 * Two coded values, 0 and 1, each one shared instance. fromInt maps a code to its instance and
 * throws IllegalArgumentException for any other code.
 */
package unnamed;

public final class Mode2 implements CodedEnum {
    public static final Mode2 ZERO = new Mode2(0);
    public static final Mode2 ONE = new Mode2(1);
    public final int value;

    @FactoryMarker
    public static final Mode2 fromInt(int value) {
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            default: throw new IllegalArgumentException();
        }
    }

    private Mode2(int value) {
        this.value = value;
    }

    @Override
    public final int getCode()
    {
        return value;
    }
}
