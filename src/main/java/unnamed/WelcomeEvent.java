package unnamed;

/** The welcome flow: whether it was shown and completed, and the step reached. */
public final class WelcomeEvent {
    public final boolean shown;
    public final boolean completed;
    public final int step;

    public WelcomeEvent(boolean shown, boolean completed, int step) {
        this.shown = shown;
        this.completed = completed;
        this.step = step;
    }
}
