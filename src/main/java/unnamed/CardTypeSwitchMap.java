package unnamed;

public final class CardTypeSwitchMap {
    /**
     * Holds a case number from 1 for each TimedCardType ordinal; slots not set stay 0. A missing
     * constant throws NoSuchFieldError, which is caught, so its slot stays 0.
     */
    public static final int[] $SwitchMap$unnamed$TimedCardType = new int[TimedCardType.values().length];

    static {
        try {
            $SwitchMap$unnamed$TimedCardType[TimedCardType.General.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TimedCardType[TimedCardType.Cricket.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TimedCardType[TimedCardType.Update.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
