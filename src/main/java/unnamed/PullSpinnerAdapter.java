/*
 * One-row adapter whose row is a PullSpinner inflated from a fixed layout, and that layout's
 * number is also the view type. Each created spinner gets its own ViewStyler registered on it, and
 * there is no data to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.PullSpinner;

public final class PullSpinnerAdapter extends RecyclerAdapter<RecyclerHolder> {

    private PullSpinnerAdapter() {
    }

    public PullSpinnerAdapter(byte unused) {
        this();
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int unused) {
        return 2130903215;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PullSpinner spinner = (PullSpinner) LayoutInflater.from(parent.getContext()).inflate(2130903215, parent, false);
        // The spinner starts without animating, and the registered updater then sets animation
        // from ViewStyler.isEnabled().
        spinner.setAnimating(false);
        spinner.setState(2);
        ViewStyler.register(spinner, new ViewStyler(spinner) {
            @Override
            public final void apply(View view) {
                ((PullSpinner) view).setAnimating(ViewStyler.isEnabled());
            }
        });
        // The spinner itself is the holder's item view, so binding has nothing to do.
        return new RecyclerHolder(spinner) {};
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder viewHolder, int position) {
    }
}
