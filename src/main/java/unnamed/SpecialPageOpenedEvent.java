package unnamed;

/**
 * Posted when a special page (downloads, settings, bookmarks, history...) opens, with its class.
 */
public final class SpecialPageOpenedEvent {
    public final Class<? extends BaseViewFragment> pageClass;

    public SpecialPageOpenedEvent(Class<? extends BaseViewFragment> pageClass) {
        this.pageClass = pageClass;
    }
}
