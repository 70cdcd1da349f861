package unnamed;

/**
 * What the content of a source entry (TabContent) asks of the tab that shows it: the tab itself,
 * whether it is selected, and notices that the content changed or is loading.
 */
public interface TabSourceListener {

    void notifyChanged();

    boolean isSelected();

    void showLoading();

    void requestTabsUpdate();

    Tab asTab();

    boolean isExternal();

    TabContent getActiveSource();
}
