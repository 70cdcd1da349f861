/*
 * View holder for a SpinnerItem that shows a fixed updating text. Tapping the spinner starts it
 * spinning and asks the item's handler to refresh, and the handler's callback stops the spinner
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.SpinnerContainer;

public final class LoadingViewHolder2 extends BaseViewHolder {

    final SpinnerContainer spinner;
    private final TextView titleView;
    private final String loadingText;
    private final Runnable showAction;
    private final ResultCallback<Boolean> hideAction;

    public LoadingViewHolder2(View rooView) {
        super(rooView);

        titleView = (TextView) rooView.findViewById(R.id.title);
        spinner = (SpinnerContainer) rooView.findViewById(R.id.spinner);
        // Both actions are created once per holder and reused on every bind.
        showAction = new ShowSpinnerRunnable(this);
        hideAction = new HideSpinnerCallback(this);
        loadingText = rooView.getResources().getString(R.string.string_bucket_updating_text);
    }

    @Override
    public final void bindItem(ListItem item) {
        // The holder must only be bound to SpinnerItem; any other item throws ClassCastException.
        SpinnerItem spinnerItem = (SpinnerItem) item;
        // A fresh listener on each bind so the tap reaches the handler of the item currently
        // shown.
        spinner.setOnClickListener(new SpinnerClickListener(spinnerItem, showAction, hideAction));
        IoUtils.setText(titleView, loadingText);
    }

}
