/*
 * Fixed set of four coded values, each a single shared instance. fromInt turns an integer code
 * into the matching instance and getCode gives the code back.
 */
package unnamed;

public final class Aggregation implements CodedEnum {
    public static final Aggregation ZERO = new Aggregation(0);
    public static final Aggregation ONE = new Aggregation(1);
    public static final Aggregation TWO = new Aggregation(2);
    public static final Aggregation THREE = new Aggregation(3);
    public final int value;

    @FactoryMarker
    public static final Aggregation fromInt(int value) {
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            case 3: return THREE;
            default: throw new IllegalArgumentException();
        }
    }

    private Aggregation(int value) {
        this.value = value;
    }

    @Override
    public final int getCode()
    {
        return value;
    }
}
