/*
 * Confirmation dialog for clearing browsing data. It builds its own body through inflateInto, and
 * on the positive button it reads three checkboxes and clears each category that is ticked.
 * History and cookies are cleared by posting events. The third box posts a permissions event and
 * also wipes several settings directly, including resetting the installation ID shown on the
 * button passed in.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.StatusButton;

final class ClearBrowsingDataDialog extends OperaDialog implements DialogInterface.OnClickListener, CustomViewInflater {
    /**
     * Button that displays the installation ID; onClick writes the new ID to it after a reset.
     */
    private final StatusButton button;

    private ClearBrowsingDataDialog(Context context, StatusButton button) {
        super(context);
        this.button = button;
        setTitle(2131296366);
        // Passing the dialog itself as the custom view makes inflateInto supply the body, and
        // inflateInto also connects both buttons to onClick.
        setCustomView(this);
    }

    @Override
    public final void inflateInto(OperaDialog oDialog, LayoutInflater layoutInflater, ViewGroup parent) {
        layoutInflater.inflate(2130903073, parent);
        setPositiveButton(2131296274, this);
        setNegativeButton(2131296355, this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The negative button dismisses without reading any checkbox; every other button value
        // runs the clearing path.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dismiss();
        } else {
            // The checkboxes are looked up when the button is clicked, so their ids must be in the
            // layout that inflateInto inflated.
            CheckBox historyCheckbox = (CheckBox) findViewById(2131755255);
            boolean history = historyCheckbox.isChecked();
            CheckBox cookiesCheckbox = (CheckBox) findViewById(2131755256);
            boolean cookies = cookiesCheckbox.isChecked();
            CheckBox qdCheckbox = (CheckBox) findViewById(2131755257);
            boolean quickDialsAndAllowList = qdCheckbox.isChecked();
            if (history) {
                EventBus.post(new ClearHistoryEvent());
            }
            if (cookies) {
                EventBus.post(new ClearCookiesEvent());
            }
            if (quickDialsAndAllowList) {
                EventBus.post(new ClearPermissionsEvent());
                SettingsManager settings = AppEnvironment.getSettingsManager();
                // Clears both the allow list and the deny list for geolocation, then for user
                // media.
                settings.clearLists("geolocation_allow_list", "geolocation_deny_list");
                settings.clearLists("user_media_allow_list", "user_media_deny_list");
                // The new ID returned by resetInstallationId is shown on the settings button at
                // once.
                this.button.setStatus(settings.resetInstallationId());
                settings.putString("ignored_unknown_protocol_errors", null);
                SettingsManager.OverriddenDefaultSearchEngine[] overriddenDefaultSearchEngines = SettingsManager.OverriddenDefaultSearchEngine.values();
                // Removes the stored setting key for every OverriddenDefaultSearchEngine value.
                for (SettingsManager.OverriddenDefaultSearchEngine overriddenDefaultSearchEngine : overriddenDefaultSearchEngines) {
                    settings.remove(SettingsManager.OverriddenDefaultSearchEngine.getSettingKey(overriddenDefaultSearchEngine));
                }
            }
            // The toast appears only if at least one category was
            // cleared; the dialog closes either way.
            if (history || cookies || quickDialsAndAllowList) {
                Toast.makeText(getContext(), 2131296347, Toast.LENGTH_SHORT).show();
            }
            dismiss();
        }
    }

    /**
     * Package-visible constructor that ClearDataFragment uses; the byte argument is ignored.
     */
    ClearBrowsingDataDialog(Context context, StatusButton statusButton, byte b) {
        this(context, statusButton);
    }
}
