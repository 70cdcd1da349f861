/*
 * Binds an ads-SDK native ad into a card. The holder turns off extra-click handling on the card's
 * text views, adds an AdChoicesView and a star rating when binding, and registers the card's leaf
 * views as clickable with the SDK object. Each bind method casts the event to FacebookNativeAd,
 * and each step that uses the SDK object is skipped when that object is null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.ExtraClickTextView;

import java.util.ArrayList;

public class FacebookNativeAdViewHolder extends ImageAdViewHolder {
    public FacebookNativeAdViewHolder(View view, int channelType) {
        super(view, channelType);
        // findViewById may give null, so each view is checked first; the instanceof tests below
        // also reject null.
        if (headlineView != null) {
            headlineView.extraClickEnabled = false;
        }

        if (captionView != null) {
            captionView.extraClickEnabled = false;
        }

        if (bodyView != null) {
            bodyView.extraClickEnabled = false;
        }

        TextView adCallToAction = (TextView) cardView.findViewById(R.id.ad_call_to_action);
        if (adCallToAction instanceof ExtraClickTextView) {
            ((ExtraClickTextView) adCallToAction).extraClickEnabled = false;
        }

        TextView socialContext = (TextView) cardView.findViewById(R.id.social_context);
        if (socialContext instanceof ExtraClickTextView) {
            ((ExtraClickTextView) socialContext).extraClickEnabled = false;
        }
    }

    @Override
    protected final void bindFeedItem(AbstractAdLoader ad, AdEvent item, AdStyle style, View.OnClickListener listener) {
        super.bindFeedItem(ad, item, style, listener);

        // The card gets a plain background colour only when DeviceEnv.stateColorLists() returns
        // false.
        if (!DeviceEnv.stateColorLists()) {
            cardView.setBackgroundColor(ResourceUtils.getColor(cardView.getContext(), 2131755073));
        }

        // The cast throws ClassCastException for any item that is not a FacebookNativeAd.
        FacebookNativeAd facebookNativeAd = (FacebookNativeAd) item;

        com.facebook.ads.AdChoicesView adChoicesView = null;
        Double starRating = null;
        if (facebookNativeAd.nativeAd != null) {
            adChoicesView = new com.facebook.ads.AdChoicesView(cardView.getContext(), facebookNativeAd.nativeAd, true);
            com.facebook.ads.o rating = facebookNativeAd.nativeAd.k();
            if (rating != null) {
                starRating = rating.a;
            }
        }

        // Without an SDK object, bindAd gets null for both the choices view and the rating.
        bindAd(item, style, listener, adChoicesView, starRating);
    }

    @Override
    protected final void bindContent(AdEvent event) {
        FacebookNativeAd ad = (FacebookNativeAd) event;
        com.facebook.ads.l nativeAd = ad.nativeAd;
        if (nativeAd != null) {
            ArrayList<View> clickableViews = new ArrayList<>();
            // Only leaves are gathered. For a card holding a TextView, an AdChoicesView and a view
            // of type p, only the TextView is registered, and ViewGroups themselves are never
            // added.
            collectClickableViews(clickableViews, cardView);
            nativeAd.a(cardView, clickableViews);
        }
    }

    // Collects the leaf views, skipping media and ad choices views and their children
    private void collectClickableViews(ArrayList<View> result, View child) {
        if (child instanceof com.facebook.ads.p) {
            return;
        } else if (child instanceof com.facebook.ads.AdChoicesView) {
            return;
        } else if (child instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child;
            for (int i = 0; i < parent.getChildCount(); i++) {
                collectClickableViews(result, parent.getChildAt(i));
            }
        } else {
            result.add(child);
        }
    }

    @Override
    protected final void bindHeader(AdEvent ad) {
        FacebookNativeAd facebookNativeAd = (FacebookNativeAd) ad;
        if (facebookNativeAd.nativeAd != null) {
            // Only calls q() on the SDK object; no header views are bound here.
            facebookNativeAd.nativeAd.q();
        }
    }
}
