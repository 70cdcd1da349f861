package unnamed;

import android.view.View;

/**
 * Puts an ad's texts and images into a card's views (bind, with the click that opens the ad) and
 * clears them again when the card is recycled.
 */
public interface AdBindable {
    void bind(Advertisement ad, AdStyle placement, View.OnClickListener listener);

    void recycle();
}
