/*
 * Three coded values, each one shared instance, mapped from an integer code by fromInt and back by
 * getCode.
 */
package unnamed;

public final class Direction implements CodedEnum {
    public static final Direction ZERO = new Direction(0);
    public static final Direction ONE = new Direction(1);
    public static final Direction TWO = new Direction(2);
    public final int value;

    @FactoryMarker
    public static final Direction fromInt(int value) {
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            default: throw new IllegalArgumentException();
        }
    }

    private Direction(int value) {
        this.value = value;
    }

    @Override
    public final int getCode()
    {
        return value;
    }
}
