/*
 * Callback for SearchEngineStore.forEachEntry that receives each engine with its keyword.
 */
package unnamed;

interface EngineVisitor {
    void visit(String keyword, SearchEngineEntry entry);
}
