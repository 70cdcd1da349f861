package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

/**
 * A long-press menu for one item: its title over the host's actions. Each action is named by the
 * string resource of the same name as its id (action_mode_copy_link...); picking one calls
 * host.onAction with that id.
 */
final class ContextMenuDialog {
    private final ActionModeHost host;
    private final String title;

    /** root is the screen the menu belongs to (unused: the dialog floats over the window). */
    ContextMenuDialog(ActionModeHost host, View root, String title) {
        this.host = host;
        this.title = title;
    }

    void show(Context context) {
        final ActionMenu menu = new ActionMenu(host.getActions());
        host.onPrepare(menu);
        Resources resources = context.getResources();
        CharSequence[] labels = new CharSequence[menu.items.size()];
        for (int i = 0; i < labels.length; i++) {
            String name = resources.getResourceEntryName(menu.items.get(i).layoutRes);
            labels[i] = resources.getString(resources.getIdentifier(name, "string", context.getPackageName()));
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                host.onAction(menu.items.get(which).layoutRes);
            }
        }).show();
    }
}
