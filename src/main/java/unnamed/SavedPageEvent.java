package unnamed;

/** Posted when the page of a tab has been saved for offline reading. */
public final class SavedPageEvent {
    public final Tab tab;

    public SavedPageEvent(Tab tab) {
        this.tab = tab;
    }
}
