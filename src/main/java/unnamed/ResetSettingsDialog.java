/*
 * Dialog that resets user data the user picks with checkboxes. On OK it posts an event for each
 * checked item. For the sync reset box it also clears permission lists, makes a new installation
 * id and removes search-engine overrides. ResetSettingsDialogFragment creates it and passes in a
 * StatusButton.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.opera.android.R;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SettingsManager.OverriddenDefaultSearchEngine;
import com.opera.android.settings.StatusButton;

final class ResetSettingsDialog extends PermissionDialog implements DialogInterface.OnClickListener, DialogContentProvider {
    /**
     * Optional; when it is present it shows the newly generated installation id.
     */
    private final StatusButton statusButton;

    /**
     * The byte argument is ignored.
     */
    ResetSettingsDialog(Context context, StatusButton statusButton, byte b) {
        this(context, statusButton);
    }
    private ResetSettingsDialog(Context context, StatusButton statusButton) {
        super(context);
        this.statusButton = statusButton;
        setTitle(R.string.reset_settings_device_dialog_title);
        // The dialog is its own content provider, so onCreateContent inflates the checkbox layout.
        setContentProvider(this);
    }

    @Override
    public final void onCreateContent(PermissionDialog permissionDialog, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The checkboxes that onClick reads with findViewById come from this layout, so it must
        // have been inflated before any button click.
        layoutInflater.inflate(R.layout.reset_settings_dialog_content, viewGroup);
        setPositiveButton(R.string.action_ok, this);
        setNegativeButton(R.string.action_cancel, this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // -2 is the negative (cancel) button
        if (i == -2) {
            dismiss();
            return;
        }
        // All three boxes are read before anything is posted or dismissed.
        boolean isChecked = ((CheckBox) findViewById(R.id.settings_clear_passwords)).isChecked();
        boolean isChecked2 = ((CheckBox) findViewById(R.id.settings_clear_history)).isChecked();
        boolean isChecked3 = ((CheckBox) findViewById(R.id.settings_reset_sync_btn)).isChecked();
        if (isChecked) {
            EventBus.post(new ClearPasswordsEvent());
        }
        if (isChecked2) {
            EventBus.post(new ClearHistoryEvent());
        }
        if (isChecked3) {
            EventBus.post(new SessionResetEvent());
            // Clears the allow and deny lists for both geolocation and user media.
            SettingsManager settingsManager = AppSettingsHolder.getSettingsManager();
            settingsManager.clearLists("geolocation_allow_list", "geolocation_deny_list");
            settingsManager.clearLists("user_media_allow_list", "user_media_deny_list");
            StatusButton statusButton = this.statusButton;
            String str = "installation_id";
            // The same new id is stored and shown on the status button, so the two stay in step.
            String installationId = SettingsManager.generateInstallationId();
            settingsManager.putString(str, installationId);
            if (statusButton != null) {
                statusButton.setStatus(installationId);
            }
            settingsManager.putString("ignored_unknown_protocol_errors", (String) null);
            // Removes the setting key of every OverriddenDefaultSearchEngine constant.
            for (OverriddenDefaultSearchEngine engine : OverriddenDefaultSearchEngine.values()) {
                settingsManager.remove(OverriddenDefaultSearchEngine.getSettingKey(engine));
            }
        }
        // The toast appears only if at least one box was checked; with none checked, OK just
        // closes the dialog.
        if (isChecked || isChecked2 || isChecked3) {
            Toast.makeText(getContext(), R.string.reset_settings_resetting_notification, Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}
