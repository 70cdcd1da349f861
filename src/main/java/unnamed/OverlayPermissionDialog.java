/*
 * Asks the user to allow drawing over other apps. OK opens the system overlay permission settings
 * and leaves this dialog up. onResume dismisses the dialog once the permission is granted, and
 * cancel dismisses it. Any dismissal without the permission calls callback.proceed, so callback
 * must be set before the dialog can close, as NightModeDialog.show does.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;

public final class OverlayPermissionDialog extends BaseDialogFragment {
    FragmentDialogRequest callback;
    private boolean permissionGranted;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface di, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // The dialog stays open so that onResume can check the permission on return
                    // from settings.
                    AppServices.getSettingsLauncher().openSettings(getActivity(),
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                } else {
                    dismiss();
                }
            }
        };
        PermissionDialog dialog = new PermissionDialog(getActivity());
        dialog.setTitle(R.string.night_mode_draw_over_other_apps_title);
        dialog.setMessage(R.string.night_mode_draw_over_other_apps_msg);
        dialog.setPositiveButton(R.string.ok_button, listener);
        dialog.setNegativeButton(R.string.cancel_button, listener);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppServices.getSettingsLauncher();
        if (PermissionManager.canDrawOverlays()) {
            // Recorded before dismiss, so onDismiss skips the callback.
            permissionGranted = true;
            dismiss();
        }
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        // Covers cancel, outside taps and any other close before the permission is granted.
        if (!permissionGranted) {
            callback.proceed();
        }
        super.onDismiss(di);
    }
}
