/*
 * Pairs a tab with a source and a target content type; all three are fixed at construction.
 */
package unnamed;

public class TabDescriptor {
    public final Tab tab;
    public final ContentType sourceTab;
    public final ContentType targetTab;

    public TabDescriptor(ContentType sourceTab, ContentType targetTab, Tab tab) {
        this.sourceTab = sourceTab;
        this.targetTab = targetTab;
        this.tab = tab;
    }
}
