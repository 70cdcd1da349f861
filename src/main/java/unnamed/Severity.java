/*
 * Three coded values, each one shared instance, mapped from an integer code by fromInt and back by
 * getCode.
 */
package unnamed;

public final class Severity implements CodedEnum {
    public static final Severity ZERO = new Severity(0);
    public static final Severity ONE = new Severity(1);
    public static final Severity TWO = new Severity(2);
    public final int value;

    @FactoryMarker
    public static final Severity fromInt(int value) {
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            default: throw new IllegalArgumentException();
        }
    }

    private Severity(int value) {
        this.value = value;
    }

    @Override
    public final int getCode()
    {
        return value;
    }
}
