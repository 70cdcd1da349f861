package unnamed;

/**
 * Posted when a download popup finishes while its tab is still open.
 */
public class TabEvent2 {

    final public Tab tab;

    public TabEvent2(Tab tab) {
        this.tab = tab;
    }

}
