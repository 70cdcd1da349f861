package unnamed;

/**
 * Hands a renderer each history entry with the page state that renderer saved for it.
 */
final class BackendEntryInterceptor implements EntryInterceptor {
    private final WebTab tab;
    private final BackendKind kind;

    BackendEntryInterceptor(WebTab tab, BackendKind kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public final Entry intercept(Entry from) {
        EnumBytesMap states = WebTab.tabGroupStateAt(this.tab, from.getId());
        byte[] state = states != null ? states.get(this.kind) : null;
        return new EntryImpl(from.getId(), from.getUrl(), from.getTitle(), state);
    }
}
