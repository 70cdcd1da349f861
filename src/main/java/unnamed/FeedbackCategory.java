/*
 * Six feedback categories, each carrying a string resource id that serves as its title in the
 * picker popup and in the label.
 */
package unnamed;

public enum FeedbackCategory {
    CRASHES(2131296800),
    UI(2131296804),
    SLOW(2131296803),
    FEATURES(2131296801),
    COMPATIBILITY(2131296799),
    OTHER(2131296802);

    public final int titleRes;

    FeedbackCategory(int titleRes) {
        this.titleRes = titleRes;
    }
}
