/*
 * Conditions that hide the bottom toolbar; each one records whether adding it (hideOnHide) or
 * removing it (hideOnShow) may slide the bar.
 */
package unnamed;

public enum ToolbarFlag {
    FULLSCREEN(false),
    TAB_GALLERY(true),
    KEYBOARD;

    public final boolean hideOnHide;
    public final boolean hideOnShow;

    ToolbarFlag() {
        this.hideOnShow = true;
        this.hideOnHide = false;
    }

    ToolbarFlag(boolean hideOnHide) {
        this.hideOnShow = hideOnHide;
        this.hideOnHide = hideOnHide;
    }
}
