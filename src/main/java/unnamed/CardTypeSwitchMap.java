package unnamed;

public final class CardTypeSwitchMap {
    /**
     * Holds a case number from 1 for each CardType2 ordinal; slots not set stay 0. A missing
     * constant throws NoSuchFieldError, which is caught, so its slot stays 0.
     */
    public static final int[] $SwitchMap$unnamed$CardType2 = new int[CardType2.values().length];

    static {
        try {
            $SwitchMap$unnamed$CardType2[CardType2.General.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CardType2[CardType2.Cricket.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CardType2[CardType2.Update.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
