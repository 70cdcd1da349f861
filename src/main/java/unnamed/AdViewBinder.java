package unnamed;

import android.view.View;

import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

/**
 * Interface to be implemented by the objects that do the binding between an {@link AdmobAd} and
 * an AdMob native ad view.
 */
public interface AdViewBinder {
    /**
     * Called each time a card becomes visible; acts on the item from the last setItem.
     */
    void reload();
    void bindRating(AdStarRatingView view, View.OnClickListener listener);
    void bindCallToAction(ExtraClickButton view, View.OnClickListener listener);
    void bindIcon(ExtraClickImageView view, View.OnClickListener listener, String iconUrl);
    /**
     * placeHolderImageDimension is used as both width and height of the resized image.
     */
    void bindImage(ExtraClickImageView view, View.OnClickListener listener, String imageUrl,
                   int placeHolderImageDimension);
    void bindHeadline(ExtraClickTextView view, View.OnClickListener listener);
    /**
     * Must come before the other methods, which read the item stored here.
     */
    void setItem(AdmobAd admobAd);
    void bindBody(ExtraClickTextView view, View.OnClickListener listener);
    void bindStore(ExtraClickTextView view, View.OnClickListener listener);
}
