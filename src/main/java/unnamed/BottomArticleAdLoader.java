/*
 * Article ad loader whose card type is the articlePage placement from the shared ad manager's
 * current config.
 */
package unnamed;

final class BottomArticleAdLoader extends ArticleAdLoader {

    final BrowserTab tab;

    BottomArticleAdLoader(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    protected ArticleAdPlacement createCardType() {
        return AppServices.getAdManager().getAdConfig().articlePage;
    }

}
