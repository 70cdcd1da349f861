package unnamed;

/** A server settings update against a campaign (SettingsUpdateEvent): 0 the campaign id, 1 the value. */
public final class TextHolder2 extends ValueRecord {
    public TextHolder2() {
        super(2);
    }
}
