package unnamed;

import com.opera.android.settings.NewsSettingsFragment;

final class SettingsRedirectAction implements SnackbarAction {
    @Override public final void onShown() {}
    /**
     * Opens the news settings fragment and returns true.
     */
    @Override public final boolean onAction() {
        EventBus2.post(ActionBuilder.forFragment(new NewsSettingsFragment()).build());
        return true;
    }
    private SettingsRedirectAction() {}
    SettingsRedirectAction(byte unused) { this(); }
}
