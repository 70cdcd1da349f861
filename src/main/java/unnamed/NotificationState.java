/*
 * Three coded values, each a single shared instance. fromInt turns an integer code into its
 * instance and getCode gives the code back, so the two round-trip.
 */
package unnamed;

public final class NotificationState implements CodedEnum {
    public static final NotificationState ZERO = new NotificationState(0);
    public static final NotificationState ONE = new NotificationState(1);
    public static final NotificationState TWO = new NotificationState(2);
    public final int value;

    @FactoryMarker
    public static final NotificationState fromInt(int value) {
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            default: throw new IllegalArgumentException();
        }
    }

    private NotificationState(int value) {
        this.value = value;
    }

    @Override
    public final int getCode()
    {
        return value;
    }
}
