package unnamed;

/**
 * Card type.
 */
public enum CardType
{
    /**
     * Codes are stored in the settings file, and fromCode maps any unknown code to INVALID.
     */
    INVALID(-1),
    SPEED_DIAL(0),
    SPORT(3),
    RSS(5),
    NEWS(7),
    CONTENT_HUB(8);

    public int code;

    /**
     * Creates CardType object.
     * @param value int.
     */
    CardType(int value)
    {
        this.code = value;
    }

    /**
     * Gets CardType instance.
     * @param value int.
     * @return CardType.
     */
    public static CardType fromCode(int value)
    {
        for (CardType item : values()) {
            if (item.code == value) {
                return item;
            }
        }
        return INVALID;
    }
}
