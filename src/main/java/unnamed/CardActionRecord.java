package unnamed;

/** A start page card action (CardActionEvent): 0 the card category, 1 the action (displayed, opened, dismissed). */
public final class CardActionRecord extends ValueRecord {
    public CardActionRecord() {
        super(2);
    }

    public void set(CardImportance value) {
        set(0, value);
    }

    public void set(Timestamp value) {
        set(1, value);
    }
}
