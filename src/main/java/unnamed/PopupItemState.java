/*
 * Toolbar item state whose icon button opens a popup menu. It wraps the caller's popup listener so
 * that popupHandle is set when the popup binds a row controller and cleared when the popup is
 * dismissed. A non-null handle therefore marks an open popup, and toggle and tryDismiss use it to
 * decide whether to dismiss or to show.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class PopupItemState extends ToolbarItemState {
    final PopupMenuBuilder popup;
    PopupRowController popupHandle;

    PopupItemState(Context context, CheckablePopupListener popupListener, View.OnClickListener listener) {
        super(listener);
        popup = new PopupMenuBuilder(context, new CheckablePopupListener() {
            @Override
            public final void onDismissed() {
                popupListener.onDismissed();
                popupHandle = null;
            }

            @Override
            public final void bind(PopupRowController rowController) {
                popupHandle = rowController;
                popupListener.bind(rowController);
            }

            @Override
            public final boolean onItemClick(int position) {
                return popupListener.onItemClick(position);
            }
        });
    }

    @Override
    public final boolean tryDismiss() {
        boolean dismissed;
        if (popupHandle == null) {
            dismissed = false;
        } else {
            popupHandle.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    public final void toggle() {
        if (popupHandle != null) {
            popupHandle.dismiss();
        } else {
            // The popup is anchored at this state's icon button and then announced on the event
            // bus.
            popup.show(getIconButton(), 8388661);
            EventBus.post(new SourceWrapper(popup.getPopup()));
        }
    }
}
