package unnamed;

/**
 * Four shared instances for codes 0 to 3. The private constructor means fromInt never creates new
 * ones, so identity comparison holds.
 */
public final class Level4 implements CodedEnum {
    public static final Level4 ZERO = new Level4(0);
    public static final Level4 ONE = new Level4(1);
    public static final Level4 TWO = new Level4(2);
    public static final Level4 THREE = new Level4(3);

    @FactoryMarker
    public static Level4 fromInt(final int code) {
        Level4 result;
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
                // Any other code, including negatives, throws without a message.
                throw new IllegalArgumentException();
        }
        return result;
    }

    public final int value;

    private Level4(final int value) {
        this.value = value;
    }

    @Override
    public int getCode() {
        return value;
    }
}
