package unnamed;

import android.content.DialogInterface;

/**
 * A dialog a tab's dialog queue can show: a real Dialog or an overlay fragment dialog. The queue
 * reads back the listeners to chain its own.
 */
public interface DialogHost extends DialogInterface {
    DialogInterface.OnDismissListener getOnDismissListener();

    DialogInterface.OnCancelListener getOnCancelListener();

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);
}
