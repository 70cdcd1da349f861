/*
 * An icon resource paired with a second resource id; getMenuOptions passes a view id there, which
 * onToolbarItemClick matches.
 */
package unnamed;

public final class MenuOption {
    public final int iconRes;
    public final int titleRes;

    private MenuOption(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public static MenuOption of(int iconRes, int titleRes) {
        return new MenuOption(iconRes, titleRes);
    }
}
