/*
 * Adapts an ArticleAdLoader to the single-slot provider contract. Items come from the loader, each
 * getSource call builds a new DefaultAdViewHolderFactory(true), and setAdUnitId writes the
 * loader's adUnitId field directly.
 */
package unnamed;

public final class AdSourceWrapper extends SingleSlotProvider {
    private final ArticleAdLoader loader;

    public AdSourceWrapper(ArticleAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final PlacedAd getItem() {
        return loader.getItem();
    }

    @Override
    public final ViewHolderFactory2 getSource() {
        return new DefaultAdViewHolderFactory(true);
    }

    public final void setAdUnitId(String adUnitId) {
        loader.adUnitId = adUnitId;
    }
}
