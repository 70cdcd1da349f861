/*
 * Bus subscriber that relays four event types to the fragment that owns it. Resolve info redraws
 * the default-browser row, and a login event refreshes the sync status. A setting change is
 * recorded in the fragment's tracker before onSetupView reruns. A dialog request builds and shows
 * a confirmation dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class SettingsFragmentEventHandler {
    final SettingsFragment owner;

    private SettingsFragmentEventHandler(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Subscribe
    public final void onResolveInfoEvent(ResolveInfoWrapper wrapper) {
        owner.bindShareTarget(wrapper.resolveInfo);
    }

    @Subscribe
    public final void onDialogEvent(DialogRequestEvent event) {
        // The negative button only dismisses. The positive button posts DialogConfirmedEvent, and
        // this code does not dismiss the dialog there.
        OperaDialog dialog = new OperaDialog(owner.getActivity());
        dialog.setTitle(owner.getString(2131296997, owner.getString(2131296256)));
        dialog.setMessage(2131296996);
        dialog.setNegativeButton(2131296355, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dlg, int button) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(2131296274, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dlg, int button) {
                EventBus.post(new DialogConfirmedEvent());
            }
        });
        dialog.showWhenReady();
        // onSetupView runs as soon as the dialog is requested, not after the user confirms it.
        owner.onSetupView();
    }

    @Subscribe
    public final void onUpdateEvent(SettingChangedEvent settingChangedEvent) {
        owner.helper.onSettingChanged(settingChangedEvent);
        owner.onSetupView();
    }

    @Subscribe
    public final void onSyncRefreshEvent(LoginEvent loginEvent) {
        owner.updateStatus();
    }

    /**
     * Package-visible constructor the fragment uses; the byte argument is ignored.
     */
    SettingsFragmentEventHandler(SettingsFragment settingsFragment, byte b) {
        this(settingsFragment);
    }
}
