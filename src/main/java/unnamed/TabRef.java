package unnamed;

/**
 * A reference to a tab, as TabTriple holds two of them beside the tab.
 */
public class TabRef {
}
