/*
 * Reports selected whenever the active tab's privacy mode is anything but Private, reading the tab
 * afresh on each call.
 */
package unnamed;

public final class PublicProfileCheck implements Selectable {
    private final TabManager user;

    public PublicProfileCheck(TabManager user) {
        this.user = user;
    }

    @Override
    public final boolean isSelected() {
        return this.user.getActiveTab().getPrivacyMode() != PrivacyMode.Private;
    }
}
