/*
 * Picks the holder class by view type for the three timed card item kinds, inflating a separate
 * layout resource for each into the parent without attaching it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class TimedCardViewHolderFactory implements ViewHolderFactory {
    TimedCardViewHolderFactory(byte b) {
        // The byte argument only selects the private constructor.
        this();
    }

    private TimedCardViewHolderFactory() {
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == GeneralCardItem.viewType) {
            return new GeneralCardViewHolder(inflater.inflate(2130903123, parent, false));
        }
        if (viewType == CricketCardItem.VIEW_TYPE) {
            return new CricketCardViewHolder(inflater.inflate(2130903125, parent, false));
        }
        if (viewType == UpdateCardItem.viewType) {
            return new UpdateCardViewHolder(inflater.inflate(2130903124, parent, false));
        }
        // Unknown view types return null.
        return null;
    }
}
