/*
 * Something that can be shown inside a view group and dismissed.
 */
package unnamed;

import android.view.ViewGroup;

public interface PopupHost {
    void dismiss();

    void show(ViewGroup viewGroup);
}
