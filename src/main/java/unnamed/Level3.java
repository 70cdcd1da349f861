package unnamed;

/**
 * Three codes, 0 to 2, each a single shared instance.
 */
public final class Level3 implements CodedEnum {
    public static final Level3 ZERO = new Level3(0);
    public static final Level3 ONE = new Level3(1);
    public static final Level3 TWO = new Level3(2);
    public final int value;

    /**
     * Any other code, including negatives, throws IllegalArgumentException.
     */
    @FactoryMarker
    public static final Level3 fromInt(int value) {
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            default: throw new IllegalArgumentException();
        }
    }

    private Level3(int value) {
        this.value = value;
    }

    @Override
    public final int getCode()
    {
        return value;
    }
}
