package unnamed;

/** The welcome flow (WelcomeEvent): 0 shown, 1 completed, 2 the last step. */
public final class WelcomeRecord extends ValueRecord {
    public WelcomeRecord() {
        super(3);
    }

    public void set(int value) {
        set(2, value);
    }
}
