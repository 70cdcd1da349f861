/*
 * Builds a dialog warning about an unknown protocol scheme. It offers a checkbox to stop warning
 * for that scheme. createDialog stores the dialog it builds so that onClick can read the checkbox
 * later. The ignored schemes live in one string setting.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.opera.android.settings.SettingsManager;

final class UnknownProtocolDialog implements DialogInterface.OnClickListener, DialogFactory {
    /**
     * Set only by createDialog; onClick reads it and needs it to be non-null.
     */
    PermissionDialog dialog;
    final PageController page;
    final String scheme;

    UnknownProtocolDialog(PageController pageController, String scheme) {
        page = pageController;
        this.scheme = scheme;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A ticked checkbox appends the scheme to the stored setting, with no separator added.
        if (dialog.isChecked()) {
            SettingsManager settings = AppSettingsHolder.getSettings();
            settings.putString("ignored_unknown_protocol_errors",
                    settings.getString("ignored_unknown_protocol_errors") + scheme);
        }
        dialogInterface.dismiss();
    }

    @Override
    public final void onDismissed() {}

    @Override
    public final ManagedDialog createDialog(Context context, Tab tab) {
        PermissionDialog created;
        // For example, if the setting contains ":tel" and the scheme is "tel", the warning is
        // suppressed and null is returned.
        if (AppSettingsHolder.getSettings().getString("ignored_unknown_protocol_errors").contains(":" + scheme)) {
            created = null;
        } else {
            created = new PermissionDialog(context);
            created.setTitle(2131362800);
            created.setMessage(2131362799, scheme);
            created.setPositiveButton(2131361827, this);
            // The checkbox starts unchecked, and touching outside the dialog does not cancel it,
            // so the positive button is the way out.
            created.setCheckbox(false, 2131362801);
            created.setCanceledOnTouchOutside(false);
            dialog = created;
        }
        return created;
    }
}
