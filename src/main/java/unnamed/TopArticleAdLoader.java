/*
 * Article ad loader whose card type is the articlePageTop placement from the shared ad manager's
 * current config.
 */
package unnamed;

final class TopArticleAdLoader extends ArticleAdLoader {

    final BrowserTab tab;

    TopArticleAdLoader(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    protected ArticleAdPlacement createCardType() {
        return AppServices.getAdManager().getAdConfig().articlePageTop;
    }

}
