package unnamed;

/** The data savings mode changed. */
public final class SavingsModeEvent {
    public final SavingsMode mode;

    public SavingsModeEvent(SavingsMode mode) {
        this.mode = mode;
    }
}
