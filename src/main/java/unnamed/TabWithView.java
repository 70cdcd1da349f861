package unnamed;

/**
 * Holder of a tab together with its page view.
 */
public class TabWithView extends TabHolder2 {
    public final PageDelegate view;

    public TabWithView(Tab tab, PageDelegate pageDelegate) {
        super(tab);
        this.view = pageDelegate;
    }
}
