package unnamed;

/** Why the top toolbar was shown or hidden (TopToolbarContainer.setShown's reason). */
final class VisibilityTrigger {
    /** The page's or the tab's state changed (ToolbarEventHandler). */
    static final int STATE_CHANGE = 1;
    /** Another tab was shown. */
    static final int TAB_SHOWN = 2;

    private VisibilityTrigger() {
    }
}
