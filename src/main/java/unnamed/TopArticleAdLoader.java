package unnamed;

/**
 * Supplies the top article list's ad placement from the current ad config.
 */
final class TopArticleAdLoader extends AdLoaderBase {

    final WebViewTab tab;

    TopArticleAdLoader(WebViewTab tab) {
        this.tab = tab;
    }

    @Override
    protected ArticleAdPlacement createCardType() {
        return AppServices.getInstance().getAdConfig().topPlacement;
    }

}
