/*
 * Shows a dialog naming a URL scheme the browser could not handle, unless that scheme is already
 * in the ignored_unknown_protocol_errors setting. Pressing OK with the checkbox ticked appends the
 * scheme to that setting, so later createDialog calls return null and no dialog is shown.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.opera.android.settings.SettingsManager;

final class UnknownProtocolHandler implements DialogInterface.OnClickListener, ConfirmPrompt {
    OperaDialog dialog;
    final PageController controller;
    final String protocol;

    UnknownProtocolHandler(PageController pageController, String protocol) {
        this.controller = pageController;
        this.protocol = protocol;
    }

    @Override
    public final DialogHost createDialog(Context context, Tab tab) {
        OperaDialog created;
        // A match on ':' plus the scheme returns null, so no dialog appears.
        if (AppEnvironment.getSettingsManager().getString("ignored_unknown_protocol_errors").contains(":" + this.protocol)) {
            created = null;
        } else {
            created = new OperaDialog(context);
            created.setTitle(2131297142);
            created.setMessageFormat(2131297141, protocol);
            created.setPositiveButton(2131296274, this);
            created.setCheckBox(false, 2131297143);
            created.setCanceledOnTouchOutside(false);
            this.dialog = created;
        }
        return created;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        // OK is the only button wired here; with the box ticked the scheme is appended to the
        // stored list before the dialog closes.
        if (this.dialog.isChecked3()) {
            SettingsManager settings = AppEnvironment.getSettingsManager();
            settings.putString("ignored_unknown_protocol_errors",
                    settings.getString("ignored_unknown_protocol_errors") + this.protocol);
        }
        dialogInterface.dismiss();
    }
}
