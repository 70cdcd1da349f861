package unnamed;

/** A saved page tapped in the saved pages screen: its saved copy opens in the tab. */
public final class OpenPageEvent extends SavedPageEvent {

    public OpenPageEvent(SavedPage page) {
        super(page);
    }
}
