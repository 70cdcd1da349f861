/*
 * Creates list view holders for ad items. Each view type maps to a layout and theme from
 * AdConfigParams; the layout is inflated and wrapped in the holder class that suits that ad
 * network's view. A layout id of 0 inflates nothing and leaves the holder null. When no holder was
 * made but AbstractAdLoader reports an active request for that type, a blank fallback layout is
 * used instead. Every non-null holder passes through onHolderCreated before it is returned, and
 * the result can still be null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public abstract class AdViewHolderFactory implements ViewHolderFactory2 {

    /**
     * Layout and theme ids per view type. A layout of 0 switches that type off.
     */
    private final AdConfigParams config;
    /**
     * Passed to most holders. It is null when the factory is built through the two-argument
     * constructor.
     */
    private final ItemGroupTracker listener;

    /**
     * When true, the big Facebook type gets NativeVideoAdDelegate.
     */
    private final boolean useAltLayout;
    /**
     * Only when this is true does AdCardItem get a CardAdViewHolder.
     */
    private final boolean showFallback;
    /**
     * Style id handed to every holder that takes a style.
     */
    private final int style;

    /**
     * No listener, no card fallback, and LayoutStyles.STYLE_DEFAULT as the style.
     */
    protected AdViewHolderFactory(AdConfigParams config, boolean useAltLayout) {
        this(config, null, useAltLayout, false, LayoutStyles.STYLE_DEFAULT);
    }

    protected AdViewHolderFactory(AdConfigParams config, ItemGroupTracker listener, boolean useAltLayout,
                                  boolean showFallback, int style) {
        this.config = config;
        this.listener = listener;
        this.useAltLayout = useAltLayout;
        this.showFallback = showFallback;
        this.style = style;
    }

    /**
     * Types are tested in order, so if two type constants share a value, the earlier branch takes
     * it. An unlisted type reaches only the fallback step near the end.
     */
    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        // Google native app-install ad. The inflated layout must contain R.id.ad_app_install for
        // the binder to find.
        if (viewType == AdmobNativeAdItem.LAYOUT_SMALL_INSTALL) {
            View adView = findAdView(parent, config.smallAppInstallLayout, config.primaryTheme);
            if (adView != null)
                holder = createAppInstallHolder(adView);
        } else if (viewType == AdmobNativeAdItem.LAYOUT_SMALL_CONTENT) {
            View adView = findAdView(parent, config.smallContentLayout, config.primaryTheme);
            if (adView != null)
                holder = createContentHolder(adView);
        } else if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_INSTALL) {
            View adView = findAdView(parent, config.largeAppInstallLayout, config.secondaryTheme);
            if (adView != null)
                holder = createAppInstallHolder(adView);
        } else if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_CONTENT) {
            View adView = findAdView(parent, config.largeContentLayout, config.tertiaryTheme);
            if (adView != null)
                holder = createContentHolder(adView);
        } else if (viewType == GenericAdTypes.TYPE_LARGE) {
            View adView = findAdView(parent, config.genericLargeLayout, config.primaryTheme);
            if (adView != null)
                holder = new SimpleAdViewHolder(adView, style, listener);
        } else if (viewType == GenericAdTypes.TYPE_MEDIUM) {
            View adView = findAdView(parent, config.genericMediumLayout, config.secondaryTheme);
            if (adView != null)
                holder = new SimpleAdViewHolder(adView, style, listener);
        } else if (viewType == GenericAdTypes.TYPE_SMALL) {
            View adView = findAdView(parent, config.genericSmallLayout, config.tertiaryTheme);
            if (adView != null)
                holder = new SimpleAdViewHolder(adView, style, listener);
        } else if (viewType == GenericAdTypes.TYPE_COMPACT) {
            // Compact ads inflate with theme 0 and get a holder with neither style nor listener.
            View adView = findAdView(parent, config.genericCompactLayout, 0);
            if (adView != null)
                holder = new SimpleAdViewHolder(adView);
        } else if (viewType == FacebookNativeAdItem.TYPE_SMALL) {
            View adView = findAdView(parent, config.adTypeSmallLayout, config.primaryTheme);
            if (adView != null)
                holder = new DefaultAdViewHolder(adView, style, listener);
        } else if (viewType == FacebookNativeAdItem.TYPE_BIG) {
            View adView = findAdView(parent, config.adTypeBigLayout, config.secondaryTheme);
            if (adView != null) {
                // The alternate layout shows the big ad through NativeVideoAdDelegate instead of
                // DefaultAdViewHolder.
                if (useAltLayout) {
                    holder = new NativeVideoAdDelegate(adView, style, listener);
                } else {
                    holder = new DefaultAdViewHolder(adView, style, listener);
                }
            }
        } else if (viewType == MobVistaNativeEvent.TYPE_SMALL) {
            // Load small MobVista ad
            View adView = findAdView(parent, config.mobVistaSmallLayout, config.primaryTheme);
            if (adView != null)
                holder = new SimpleAdViewHolder(adView, style, listener);
        } else if (viewType == MobVistaNativeEvent.TYPE_DEFAULT) {
            // Load large MobVista ad
            View adView = findAdView(parent, config.mobVistaDefaultLayout, config.secondaryTheme);
            if (adView != null) {
                if (useAltLayout) {
                    holder = new SimpleAdViewHolder(adView, style, listener);
                } else {
                    holder = new SimpleAdViewHolder(adView, style, listener);
                }
            }
        } else if (viewType == YandexAdTypes.TYPE_SMALL_INSTALL) {
            // Load small Yandex app install ad
            View adView = findAdView(parent, config.yandexSmallInstallLayout, config.primaryTheme);
            if (adView != null)
                holder = createYandexAppInstallHolder(adView);
        } else if (viewType == YandexAdTypes.TYPE_SMALL_CONTENT) {
            // Load small Yandex content ad
            View adView = findAdView(parent, config.yandexSmallContentLayout, config.primaryTheme);
            if (adView != null)
                holder = createYandexContentHolder(adView);
        } else if (viewType == YandexAdTypes.TYPE_LARGE_INSTALL) {
            // Load large Yandex app install ad
            View adView = findAdView(parent, config.yandexLargeInstallLayout, config.secondaryTheme);
            if (adView != null)
                holder = createYandexAppInstallHolder(adView);
        } else if (viewType == YandexAdTypes.TYPE_LARGE_CONTENT) {
            // Load large Yandex content ad
            View adView = findAdView(parent, config.yandexLargeContentLayout, config.tertiaryTheme);
            if (adView != null)
                holder = createYandexContentHolder(adView);
        } else if (viewType == MyTargetAdTypes.TYPE_DEFAULT) {
            View adView = findAdView(parent, config.myTargetDefaultLayout, config.primaryTheme);
            if (adView != null)
                holder = new SimpleAdViewHolder(adView, style, listener);
        } else if (viewType == MyTargetAdTypes.TYPE_BIG) {
            View adView = findAdView(parent, config.myTargetBigLayout, config.secondaryTheme);
            if (adView != null) {
                if (useAltLayout) {
                    holder = new SimpleAdViewHolder(adView, style, listener);
                } else {
                    holder = new SimpleAdViewHolder(adView, style, listener);
                }
            }
        } else if (viewType == MyTargetAdTypes.TYPE_SMALL) {
            View adView = findAdView(parent, config.myTargetBigLayout, config.secondaryTheme);
            if (adView != null)
                holder = new SimpleAdViewHolder(adView, style, listener);
        } else if (viewType == SizedAdRequest.smallSlot) {
            View adView = findAdView(parent, config.sizedSmallLayout, config.primaryTheme);
            if (adView != null) {
                holder = new BannerAdView(adView, style, listener);
            }
        } else if (viewType == SizedAdRequest.largeSlot) {
            View adView = findAdView(parent, config.sizedLargeLayout, config.secondaryTheme);
            if (adView != null) {
                holder = new BannerAdView(adView, style, listener);
            }
        } else if (viewType == AdCardItem.VIEW_TYPE) {
            // Without showFallback, this type gets no holder here and can only receive the spacer
            // below.
            if (showFallback) {
                holder = new CardAdViewHolder(parent.getContext());
            }
        } else if (viewType == SpacerItem.VIEW_TYPE) {
            // Spacer items always get the blank fallback layout, whatever the loader state.
            holder = inflateFallbackHolder(parent);
        }
        // Last resort: an unmatched type, or one whose layout is 0, gets the blank layout only
        // while a request for that type is active. Otherwise null is returned.
        if (holder == null) {
            if (AbstractAdLoader.isRequestActive(viewType)) {
                holder = inflateFallbackHolder(parent);
            }
        }
        if (holder != null) {
            // Called once for each created holder before it reaches the caller.
            onHolderCreated(holder);
        }
        return holder;
    }

    /**
     * Does nothing by default; subclasses can override it to adjust each new holder.
     */
    public void onHolderCreated(BaseViewHolder holder) {
    }

    /**
     * Returns null for layout 0 so the caller skips the holder. Otherwise it delegates to
     * Views.inflateWithTheme with the given theme.
     */
    private static View findAdView(ViewGroup parent, int layout, int style) {
        return layout == 0 ? null : Views.inflateWithTheme(parent, layout, style);
    }

    /**
     * attachToRoot is false: the parent only supplies layout params, and the caller attaches the
     * view.
     */
    private static SpacerViewHolder inflateFallbackHolder(ViewGroup parent) {
        return new SpacerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fallback_ad_layout, parent, false));
    }

    /**
     * Looks up the Google app-install view by R.id.ad_app_install and wraps it in a binder.
     * BannerAdView uses that binder together with the shared style and listener.
     */
    private BannerAdView createAppInstallHolder(View v) {
        NativeAppInstallAdView nativeAppInstallAdView = v.findViewById(R.id.ad_app_install);
        AppInstallAdBinder binder = new AppInstallAdBinder(nativeAppInstallAdView);
        return new BannerAdView(v, binder, style, listener);
    }

    /**
     * The same pattern for Google content ads, looked up by R.id.ad_content.
     */
    private BannerAdView createContentHolder(View v) {
        NativeContentAdView nativeContentAdView = v.findViewById(R.id.ad_content);
        SdkContentAdBinder binder = new SdkContentAdBinder(nativeContentAdView);
        return new BannerAdView(v, binder, style, listener);
    }

    /**
     * Uses the same ids as the Google helpers, but the found views are assigned to Yandex SDK
     * types, so the layout must use those view classes.
     */
    private BannerAdView createYandexAppInstallHolder(View v) {
        com.yandex.mobile.ads.nativeads.NativeAppInstallAdView nativeAppInstallAdView = v.findViewById(R.id.ad_app_install);
        YandexAppInstallAdBinder binder = new YandexAppInstallAdBinder(nativeAppInstallAdView);
        return new BannerAdView(v, binder, style, listener);
    }

    /**
     * Yandex counterpart of createContentHolder.
     */
    private BannerAdView createYandexContentHolder(View v) {
        com.yandex.mobile.ads.nativeads.NativeContentAdView nativeContentAdView = v.findViewById(R.id.ad_content);
        YandexContentAdBinder binder = new YandexContentAdBinder(nativeContentAdView);
        return new BannerAdView(v, binder, style, listener);
    }
}
