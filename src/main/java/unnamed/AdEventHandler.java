package unnamed;

/**
 * Registered on EventBus by the AdManager constructor.
 */
final class AdEventHandler {
    private AdEventHandler(AdManager adManager) {
        manager = adManager;
    }

    @Subscribe
    public final void onAdDisplayed(FlaggedAdInfo info) {
        if (info.info != null) {
            manager.lazyStats.get()
                    .recordEvent(info.info, AdEventStats.Kind.DISPLAYED);
        }
        // Only displays of events added by tryShowAd count toward the interstitial daily limit.
        if (manager.shownAds.contains(info.info)) {
            manager.interstitialFrequency.recordShown();
        }
        if (info.flag) {
            AdRequestHelper.trackImpression(info.info);
        }
    }

    @Subscribe
    public final void onAdClosed(ExpiringAdInfo info) {
        if (info.info != null) {
            manager.lazyStats.get()
                    .recordEvent(info.info, AdEventStats.Kind.CLOSED);
        }
        if (info.flag) {
            AdRequestHelper.trackClick(info.info);
        }
        // Closing any ad starts a cooldown, even one not shown by tryShowAd.
        manager.startCooldown();
    }

    /** A tab starting to load a URL: an interstitial may show for leaving the page it showed. */
    @Subscribe
    public final void onLoadStarted(LoadStartedEvent event) {
        manager.tryShowAd(event.previousUrl, event.url);
    }

    /** A feed card's click (ContextEventHandler.onAdClosed): its first one is pinged at the ad server. */
    @Subscribe
    public final void onCardAdClicked(FlaggedAdEventA event) {
        if (event.reported) {
            AdRequestHelper.adDotStore.get().record(AdDotType.CLICK, event.context);
        }
    }

    @Subscribe
    public final void onConsentChanged(KeyValuePair3 change) {
        // A consent change drops all loaded and cached ads so later loads use the new setting.
        if ("personalized_ads".equals(change.key)) {
            manager.adLoader.clear();
            manager.adsByKey.clear();
            manager.adCache.purgeCleared();
        }
    }

    AdEventHandler(AdManager adManager, byte b) {
        this(adManager);
    }

    final AdManager manager;
}
