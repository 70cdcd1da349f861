/*
 * Three coded values, each one shared instance, mapped from an integer code by fromInt and back by
 * getCode.
 */
package unnamed;

public final class SortOrder implements CodedEnum {
    public static final SortOrder ZERO = new SortOrder(0);
    public static final SortOrder ONE = new SortOrder(1);
    public static final SortOrder TWO = new SortOrder(2);
    public final int value;

    @FactoryMarker
    public static final SortOrder fromInt(int value) {
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            default: throw new IllegalArgumentException();
        }
    }

    private SortOrder(int value) {
        this.value = value;
    }

    @Override
    public final int getCode()
    {
        return value;
    }
}
