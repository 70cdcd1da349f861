package unnamed;

/**
 * The ad of an article list's placement (TopArticleAdLoader, BottomArticleAdLoader), served
 * through AdSourceWrapper: each getItem loads the placement with the ad unit ArticleListController
 * set (the page it loads for) as its key. DefaultAdLoader is the keyless twin.
 */
abstract class ArticleAdLoader {
    /** Set by AdSourceWrapper.setAdUnitId; null after ArticleListController.reset. */
    String adUnitId;

    /** The placement from the current ad config; null when none is configured. */
    protected abstract ArticleAdPlacement createCardType();

    public final PlacedAd getItem() {
        return AppServices.getAdManager().loadAd(createCardType(), adUnitId, null);
    }
}
