package unnamed;

/**
 * Gives the tab that the user is looking at; the tab manager is one.
 */
public interface AccountSource {

    Tab getActiveTab();

    default Tab getCurrentTab() {
        return getActiveTab();
    }

    default Tab getTab() {
        return getActiveTab();
    }
}
