/*
 * Event-bus subscriber that rebinds one status button on its StartPageSettingsFragment when the
 * "reader_mode" setting changes, so the label follows the stored value; the byte argument is
 * ignored.
 */
package unnamed;

final class ReaderModeListener {

    final StartPageSettingsFragment owner;
    private ReaderModeListener(StartPageSettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    ReaderModeListener(StartPageSettingsFragment settingsFragment, byte unused) {
        this(settingsFragment);
    }

    @Subscribe
    public final void onSettingChanged(SettingChangedEvent event) {
        if (event.key.equals("reader_mode")) {
            owner.bindStatusButton(owner.getView(), 2131755180);
        }
    }
}
