package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** Inflates a PermissionDialog's own content into the dialog's container when it is created. */
public interface DialogContentProvider {
    void onCreateContent(PermissionDialog dialog, LayoutInflater inflater, ViewGroup container);
}
