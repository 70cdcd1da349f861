/*
 * Carousel view holder that adds nothing to its base class.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class PlainViewHolder extends NewsFeedCarouselViewHolder {
    public PlainViewHolder(View view, ViewGroup group) {
        super(view, group);
    }
}
