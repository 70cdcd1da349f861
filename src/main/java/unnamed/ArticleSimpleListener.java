/*
 * Callbacks for an article change, with and without an extra changed flag.
 */
package unnamed;

public interface ArticleSimpleListener {
    void onArticleChanged(ArticleOperation articleOperation, Article comment);

    void onArticleChangedWithFlag(ArticleOperation articleOperation, boolean changed, Article comment);
}
