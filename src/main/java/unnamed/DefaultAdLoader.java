package unnamed;

public final class DefaultAdLoader extends SingleSlotProvider {
    @Override
    public final PlacedAd getItem() {
        AdManager manager = AppServices.getAdManager();
        ArticleAdPlacement defaultAdPlacement = manager.getAdConfig().articlePage;
        // Always loads the default (article page, not top) placement and passes no key, unlike AdLoaderBase.
        return manager.loadAd(defaultAdPlacement, null, null);
    }

    @Override
    public final ViewHolderFactory2 getSource() {
        return new ScaledBitmapAdDelegate();
    }
}
