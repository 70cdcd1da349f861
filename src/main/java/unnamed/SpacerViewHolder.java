package unnamed;

import android.view.View;

/**
 * The holder of the fallback ad layout: a spacer item, or an ad type whose layout is off while
 * its request is active, takes the row's place with an empty view until an ad is bound.
 */
final class SpacerViewHolder extends BaseViewHolder {
    SpacerViewHolder(View view) {
        super(view);
    }
}
