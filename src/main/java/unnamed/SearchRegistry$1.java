package unnamed;

/**
 * Puts each engine of the engine store, with its group key, into the registry's grouped slots
 * and hands it to the registry's listener.
 */
final class SearchRegistry$1 implements EngineVisitor {
    private final SearchRegistry registry;

    SearchRegistry$1(SearchRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void visit(String keyword, SearchEngineEntry entry) {
        entry.keyword = keyword;
        entry.id = registry.nativeItems.size();
        registry.nativeItems.add(new EngineItem(entry, entry.id));
        registry.listener.insertEngine(entry.id, -1);
    }
}
