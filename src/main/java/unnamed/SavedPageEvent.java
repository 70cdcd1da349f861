package unnamed;

/** Asks to open the saved (offline) copy of the tab's page. */
public final class SavedPageEvent {
    public final Tab tab;

    public SavedPageEvent(Tab tab) {
        this.tab = tab;
    }
}
