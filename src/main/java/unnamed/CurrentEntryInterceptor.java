package unnamed;

/**
 * Shows each history entry that has source content under the content's title.
 */
final class CurrentEntryInterceptor implements EntryInterceptor {
    private final WebTab tab;

    CurrentEntryInterceptor(WebTab tab) {
        this.tab = tab;
    }

    @Override
    public final Entry intercept(Entry from) {
        TabContent source = WebTab.sourceAt(this.tab, from.getId());
        return source != null ? EntryImpl.withTitle(from, source.getTitle()) : from;
    }
}
