package unnamed;

/** Asks to open a saved (offline) page: its saved file loads anew, with NavigationSource.SavedPage. */
public class SavedPageEvent {
    public final SavedPage tab;

    public SavedPageEvent(SavedPage tab) {
        this.tab = tab;
    }
}
