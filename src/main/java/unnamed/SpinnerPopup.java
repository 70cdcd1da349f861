package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.custom_views.StylingTextView;

/**
 * A drop-down list of choices anchored to a spinner row: one row is marked selected, and a tap
 * tells the listener and closes the popup.
 */
public final class SpinnerPopup extends AnchoredPopupLayout implements View.OnClickListener {
    public SpinnerPopupListener listener;
    private LinearLayout listContainer;

    public SpinnerPopup(Context context) {
        super(context);
        setContentLayout(R.layout.spinner_popup);
    }

    @Override
    public final void onContentInflated() {
        this.listContainer = (LinearLayout) findViewById(R.id.list_container);
    }

    /** Adds a row; the caller sets its text and tag. */
    public final StylingTextView addItem() {
        StylingTextView item = (StylingTextView) LayoutInflater.from(getContext()).inflate(R.layout.spinner_popup_item, this.listContainer, false);
        item.setOnClickListener(this);
        this.listContainer.addView(item);
        return item;
    }

    /** Marks the row at index selected (none for -1). */
    public final void setSelectedIndex(int index) {
        for (int i = 0; i < this.listContainer.getChildCount(); i++) {
            this.listContainer.getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            this.listener.onItemSelected(view, this.listContainer.indexOfChild(view));
        }
        dismissPopup();
    }
}
