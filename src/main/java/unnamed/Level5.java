package unnamed;

/**
 * Five shared instances for codes 0 to 4. fromInt(x.getCode()) returns x itself, so identity
 * comparison holds.
 */
public final class Level5 implements CodedEnum {
    public static final Level5 ZERO = new Level5(0);
    public static final Level5 ONE = new Level5(1);
    public static final Level5 TWO = new Level5(2);
    public static final Level5 THREE = new Level5(3);
    public static final Level5 FOUR = new Level5(4);

    @FactoryMarker
    public static Level5 fromInt(final int code) {
        Level5 result;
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
            case 4:
                result = FOUR;
                break;
            default:
                // Codes outside 0 to 4 throw without a message.
                throw new IllegalArgumentException();
        }
        return result;
    }

    public final int value;

    private Level5(final int value) {
        this.value = value;
    }

    @Override
    public int getCode() {
        return value;
    }
}
