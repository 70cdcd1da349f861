package unnamed;

/**
 * Posted when a special page's view goes, with the page's class (the pair of
 * SpecialPageOpenedEvent).
 */
public final class EntryPoppedEvent {
    public final Class<? extends BaseViewFragment> pageClass;

    public EntryPoppedEvent(Class<? extends BaseViewFragment> pageClass) {
        this.pageClass = pageClass;
    }
}
