/*
 * View holder that shows or hides its loading indicator on each bind, following the state of the
 * bound header item.
 */
package unnamed;

import android.view.View;

final class IndicatorViewHolder extends ListItemViewHolder {

    private final View loadingIndicator;

    IndicatorViewHolder(final View view) {
        super(view);
        this.loadingIndicator = view.findViewById(R.id.loading_indicator);
    }

    @Override
    public void bind(final ListItem item) {
        super.bind(item);

        // The bound item must be a HeaderItem or the cast throws; state 0 hides the indicator, 1
        // shows it, and any other value leaves the visibility as it was.
        final int state = ((HeaderItem) item).state;
        if (state == 0) {
            this.loadingIndicator.setVisibility(View.GONE);
        } else if (state == 1) {
            this.loadingIndicator.setVisibility(View.VISIBLE);
        }
    }
}
