/*
 * Callback for forEachEngine, called once for each engine along with the keyword it is grouped
 * under.
 */
package unnamed;

interface SearchEngineVisitor
{
    void visit(String name, SearchEngine engine);
}
