package unnamed;

/**
 * Asks the main activity to show the prompt of a tab.
 */
public class TabPromptEvent {
    public final Tab tab;

    public TabPromptEvent(Tab tab) {
        this.tab = tab;
    }
}
