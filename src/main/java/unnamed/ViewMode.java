/*
 * Three int-valued constants, 0, 1 and 2, each a single shared instance. fromInt maps a number
 * back to that instance, so comparison by identity works, and it throws IllegalArgumentException
 * for any other number, e.g. fromInt(3).
 */
package unnamed;

public final class ViewMode implements IntValued {
    public static final ViewMode ZERO = new ViewMode(0);
    public static final ViewMode ONE = new ViewMode(1);
    public static final ViewMode TWO = new ViewMode(2);

    public final int value;

    private ViewMode(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }

    @UsedByReflection
    public static final ViewMode fromInt(int value) {
        switch (value) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            default:
                throw new IllegalArgumentException();
        }
    }
}
