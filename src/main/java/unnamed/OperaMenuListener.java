package unnamed;

/** What the main menu (OperaMenu) asks of the browser screen that shows it. */
public interface OperaMenuListener {
    void showTabs();

    void showSettings();

    void exit();
}
