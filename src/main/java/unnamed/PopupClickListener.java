package unnamed;

import android.view.View;

/**
 * Click listener that toggles the popup of its PopupItemState; popup must be assigned before the
 * first click, as ToolbarItemState.createPopup does.
 */
final class PopupClickListener implements View.OnClickListener {
    public PopupItemState popup;

    private PopupClickListener() {
    }

    /* synthetic */ PopupClickListener(byte b) {
        this();
    }

    @Override
    public final void onClick(View clickedView) {
        popup.toggle();
    }
}
