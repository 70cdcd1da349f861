package unnamed;

/** Posted when the rate dialog closes: what the user did on it, and the mood they picked. */
public class RateDialogResultEvent {
    public final Element2 action;
    public final Tag mood;

    public RateDialogResultEvent(Element2 action, Tag mood) {
        this.action = action;
        this.mood = mood;
    }
}
