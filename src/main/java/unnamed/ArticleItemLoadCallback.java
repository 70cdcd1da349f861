/*
 * Stores a loaded category result on its item and then passes the result to the wrapped callback.
 * Later binds of that item reuse the stored value.
 */
package unnamed;

final class ArticleItemLoadCallback implements ResultCallback<City> {
    final ArticleItem item;
    final ResultCallback callback;

    ArticleItemLoadCallback(ArticleItem item, ResultCallback callback) {
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void onResult(City city) {
        this.item.loadedArticle = city;
        this.callback.onResult(city);
    }
}
