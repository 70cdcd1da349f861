package unnamed;

/** Hears the "navigate up" button of a page's bar (ToolbarHost.withNavigateUp). */
public interface NavigateUp {
    boolean onNavigateUp();
}
