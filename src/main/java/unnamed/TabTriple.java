/*
 * Holds two tab references and a tab, each assigned once in the constructor.
 */
package unnamed;

public class TabTriple {
    public final TabRef first;
    public final TabRef second;
    public final Tab tab;

    public TabTriple(TabRef first, TabRef second, Tab tab) {
        this.first = first;
        this.second = second;
        this.tab = tab;
    }
}
