package unnamed;

/** Posted when the rate dialog closes: what the user did on it, and the mood they picked. */
public class RateDialogResultEvent {
    public final RateDialogResult action;
    public final Tag mood;

    public RateDialogResultEvent(RateDialogResult action, Tag mood) {
        this.action = action;
        this.mood = mood;
    }
}
