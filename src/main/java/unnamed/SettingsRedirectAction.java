/*
 * Dialog action whose confirm posts a transition to the news settings fragment on the event bus
 * and returns true; cancel does nothing.
 */
package unnamed;

import com.opera.android.settings.NewsSettingsFragment;

final class SettingsRedirectAction implements DialogAction {
    @Override public final void onCancel() {}
    @Override public final boolean onConfirm() {
        EventBus.post(FragmentTransitionOptions.builder(new NewsSettingsFragment()).build());
        return true;
    }
    private SettingsRedirectAction() {}
    /**
     * The byte argument is ignored.
     */
    SettingsRedirectAction(byte unused) { this(); }
}
