package unnamed;

/** A saved page tapped in the saved pages screen: its saved copy opens in the tab. */
public final class OpenPageEvent {
    public final SavedPage page;

    public OpenPageEvent(SavedPage page) {
        this.page = page;
    }
}
