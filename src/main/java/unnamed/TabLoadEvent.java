package unnamed;

/**
 * Posted when a tab loads a news feed page; target names the feed category or article.
 */
public final class TabLoadEvent extends TabWrapper {
    public final String target;

    public TabLoadEvent(Tab tab, String target) {
        super(tab);
        this.target = target;
    }
}
