package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holders of the related publishers' carousel: a publisher card for each related publisher; other
 * types give null.
 */
final class RelatedFooterFactory implements ViewHolderFactory {
    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PublisherModel.carouselMoreTypeId) {
            return new PublisherHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.publisher_carousel_card, parent, false));
        }
        return null;
    }
}
