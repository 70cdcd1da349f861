package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The downloads list's sort choices (date, name, type, size) under the sort button, the current
 * one marked; a pick goes to the listener and closes the popup.
 */
final class SortPopup extends AnchoredPopupLayout implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final int selectedId;

    SortPopup(Context context, View.OnClickListener listener, int selectedId) {
        super(context);
        this.listener = listener;
        this.selectedId = selectedId;
        setContentLayout(R.layout.download_sort_popup);
        preferredPosition = AnchorSide.BELOW;
    }

    @Override
    public void onContentInflated() {
        ViewGroup buttons = (ViewGroup) getContentView();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            button.setSelected(button.getId() == selectedId);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        dismiss();
    }
}
