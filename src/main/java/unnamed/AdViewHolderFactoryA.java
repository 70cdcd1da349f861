/*
 * Creates the view holder for each ad view type in a feed list. For each type it picks a layout,
 * inflates it into the parent without attaching it, and wraps it in the holder class that type
 * needs. Native install and content types get a NativeAdViewHolder whose binder receives the ad
 * view found in the layout. Card types get card holders, and the text type gets a TextViewHolder.
 * Several types inflate through a ContextThemeWrapper with MdThemeOverlay, so those layouts take
 * theme attributes from that overlay. Any view type not handled here returns null.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class AdViewHolderFactoryA implements ViewHolderFactory {
    /**
     * The layout must contain a view with id app_install_ad_view of the install ad view class,
     * otherwise the cast throws ClassCastException.
     */
    private static NativeAdViewHolder createAppInstall(View view) {
        final NativeAppInstallAdView installAd = (NativeAppInstallAdView) view.findViewById(R.id.app_install_ad_view);
        return new NativeAdViewHolder(view, new InstallAdBinder(installAd));
    }

    /**
     * Same rule as above, for content_ad_view and the content ad view class.
     */
    private static NativeAdViewHolder createContent(View content) {
        final NativeContentAdView contentAd = (NativeContentAdView) content.findViewById(R.id.content_ad_view);
        return new NativeAdViewHolder(content, new ContentAdBinder(contentAd));
    }

    @Override
    public ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ImpressionViewHolder holder = null;

        // Both large native types use lead layouts inflated with the overlay theme.
        if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_CONTENT) {
            final Context originalContext = parent.getContext();
            final Context wrappedContext = new ContextThemeWrapper(originalContext, R.style.MdThemeOverlay);
            // attachToRoot is false because the list attaches the row itself.
            final View view = LayoutInflater.from(wrappedContext).inflate(R.layout.item_content_ad_lead, parent, false);
            holder = createContent(view);
        } else if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_INSTALL) {
            final Context originalContext = parent.getContext();
            final Context wrappedContext = new ContextThemeWrapper(originalContext, R.style.MdThemeOverlay);
            final View view = LayoutInflater.from(wrappedContext).inflate(R.layout.item_ad_lead, parent, false);
            holder = createAppInstall(view);
        } else if (viewType == AdmobNativeAdItem.LAYOUT_SMALL_INSTALL) {
            // The small native types inflate with the parent's own theme and use the same binders
            // as the large ones.
            final Context context = parent.getContext();
            final View view = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
            holder = createAppInstall(view);
        } else if (viewType == AdmobNativeAdItem.LAYOUT_SMALL_CONTENT) {
            final Context context = parent.getContext();
            final View view = LayoutInflater.from(context).inflate(R.layout.item_content_ad, parent, false);
            holder = createContent(view);
        } else if (viewType == CardAdItem.VIEW_TYPE_SMALL_BANNER) {
            // The small banner card type uses the banner layout without the overlay.
            final Context context = parent.getContext();
            final View view = LayoutInflater.from(context).inflate(R.layout.item_banner_ad, parent, false);
            holder = new GenericCardViewHolder(view);
        } else if (viewType == CardAdItem.VIEW_TYPE_BROWSER_AD || viewType == CardAdItem.VIEW_TYPE_SMALL_AD) {
            final Context originalContext = parent.getContext();
            final Context wrappedContext = new ContextThemeWrapper(originalContext, R.style.MdThemeOverlay);
            final View view = LayoutInflater.from(wrappedContext).inflate(R.layout.feed_item, parent, false);
            holder = new GenericCardViewHolder(view);
        } else if (viewType == FacebookAdItem.VIEW_TYPE_SMALL) {
            // This card holder reuses the banner layout that the small banner card type also uses.
            final Context context = parent.getContext();
            final View view = LayoutInflater.from(context).inflate(R.layout.item_banner_ad, parent, false);
            holder = new FacebookCardViewHolder(view);
        } else if (viewType == FacebookAdItem.VIEW_TYPE_BIG) {
            // The big variant uses the same themed feed_item layout as the browser card type.
            final Context originalContext = parent.getContext();
            final Context wrappedContext = new ContextThemeWrapper(originalContext, R.style.MdThemeOverlay);
            final View view = LayoutInflater.from(wrappedContext).inflate(R.layout.feed_item, parent, false);
            holder = new FacebookCardViewHolder(view);
        } else if (viewType == TypedAd.TYPE_ID) {
            // A text ad uses the plain text layout and the parent's theme.
            final Context context = parent.getContext();
            final View view = LayoutInflater.from(context).inflate(R.layout.item_feed_text, parent, false);
            holder = new TextViewHolder(view);
        }

        return holder;
    }
}
