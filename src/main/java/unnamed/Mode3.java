/*
 * Maps the integer codes 0 to 7 onto eight shared constants, so equal codes give the same instance
 * and can be compared by identity.
 */
package unnamed;

public final class Mode3 implements CodedEnum {
    public static final Mode3 ZERO = new Mode3(0);
    public static final Mode3 ONE = new Mode3(1);
    public static final Mode3 TWO = new Mode3(2);
    public static final Mode3 THREE = new Mode3(3);
    public static final Mode3 FOUR = new Mode3(4);
    public static final Mode3 FIVE = new Mode3(5);
    public static final Mode3 SIX = new Mode3(6);
    public static final Mode3 SEVEN = new Mode3(7);

    public final int value;

    @FactoryMarker
    public static final Mode3 fromInt(int value) {
        // For example fromInt(3) returns THREE; any code outside 0..7, such as 8 or -1, throws
        // IllegalArgumentException.
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            case 3: return THREE;
            case 4: return FOUR;
            case 5: return FIVE;
            case 6: return SIX;
            case 7: return SEVEN;

            default: throw new IllegalArgumentException();
        }
    }

    /**
     * Private, so the eight constants are the only instances.
     */
    private Mode3(int ordinal) {
        this.value = ordinal;
    }

    @Override
    public final int getCode() {
        return value;
    }
}
