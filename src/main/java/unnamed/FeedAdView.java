package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickCardView;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

/**
 * The views of one feed ad card (AdItemViewHolder's adView), bound to the item's AdEvent:
 * headline, body, icon, call to action, star rating and the network's ad-choices view. A click on
 * any of them runs the item's click listener. Subclasses add the media, and hand the card to the
 * ad's SDK while it is shown (bindContent) and take it back when hidden (bindHeader). Views a layout
 * lacks are skipped.
 */
public abstract class FeedAdView implements PercentageListener {
    /** The holder style (LayoutStyles). */
    protected final int mode;
    protected final ExtraClickCardView cardView;
    protected final ExtraClickTextView headlineView;
    protected final ExtraClickTextView captionView;
    protected final ExtraClickTextView bodyView;
    protected final ExtraClickImageView iconView;
    protected final ExtraClickButton actionButton;
    protected final AdStarRatingView ratingView;
    protected final ViewGroup adChoicesContainer;
    protected final View mediaContainer;

    protected FeedAdView(View view, int mode) {
        this.mode = mode;
        cardView = (ExtraClickCardView) view.findViewById(R.id.ad_card);
        // Stubs for the media are inflated before the views are looked up.
        initViews();
        headlineView = (ExtraClickTextView) cardView.findViewById(R.id.ad_headline);
        captionView = (ExtraClickTextView) cardView.findViewById(R.id.ad_caption);
        bodyView = (ExtraClickTextView) cardView.findViewById(R.id.ad_body);
        iconView = (ExtraClickImageView) cardView.findViewById(R.id.right_icon);
        actionButton = (ExtraClickButton) cardView.findViewById(R.id.ad_cta_button);
        ratingView = (AdStarRatingView) cardView.findViewById(R.id.ad_stars);
        adChoicesContainer = (ViewGroup) cardView.findViewById(R.id.ad_choices_container);
        mediaContainer = cardView.findViewById(R.id.ad_media);
    }

    /** Inflates the layout's optional parts; called once from the constructor. */
    protected void initViews() {
    }

    /** Called when the holder binds the item; subclasses bind the ad with bindAd. */
    protected void bindFeedItem(AbstractAdLoader item, AdEvent ad, AdStyle style, View.OnClickListener listener) {
        cardView.extraClickListener = listener;
    }

    /** Fills the card from the ad's texts; rating and adChoicesView are shown when given. */
    public void bindAd(AdEvent event, AdStyle style, View.OnClickListener listener, View adChoicesView, Double rating) {
        ActivityAd ad = event instanceof ActivityAd ? (ActivityAd) event : null;
        bindText(headlineView, ad == null ? null : ad.title, listener);
        bindText(bodyView, ad == null ? null : ad.secondaryText, listener);
        bindText(actionButton, ad == null ? null : ad.callToAction, null);
        if (actionButton != null) {
            actionButton.extraClickListener = listener;
        }
        if (captionView != null) {
            captionView.extraClickListener = listener;
        }
        if (iconView != null) {
            iconView.extraClickListener = listener;
            iconView.bindAd(event);
            String iconUrl = ad == null ? null : ad.iconUrl;
            iconView.setVisibility(TextUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
            iconView.load(iconUrl);
        }
        if (ratingView != null) {
            ratingView.setVisibility(rating == null ? View.GONE : View.VISIBLE);
            if (rating != null) {
                ratingView.setRating(rating);
            }
        }
        if (adChoicesContainer != null) {
            adChoicesContainer.removeAllViews();
            if (adChoicesView != null) {
                adChoicesContainer.addView(adChoicesView);
            }
            adChoicesContainer.setVisibility(adChoicesView == null ? View.GONE : View.VISIBLE);
        }
    }

    private static void bindText(TextView view, String text, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (view instanceof ExtraClickTextView) {
            ((ExtraClickTextView) view).extraClickListener = listener;
        }
    }

    /** The card is shown: hand it to the ad's SDK (impressions, clicks). */
    protected abstract void bindContent(AdEvent ad);

    /** The card is hidden: take it back from the ad's SDK. */
    protected abstract void bindHeader(AdEvent ad);

    /** The holder is unbound: drop the images. */
    protected void recycle() {
        if (iconView != null) {
            iconView.clearImage();
        }
    }

    /** Visible share of the item changed; media holders follow it (plain cards need nothing). */
    @Override
    public void onPercentageChanged(ListItem item, int percentage) {
    }
}
