/*
 * Callbacks that an article-list request's handler fires with either a loaded page or a failure.
 */
package unnamed;

import java.util.List;

interface ArticleListListener {
    void onLoadFailed(ArticleListRequest articleListRequest);

    void onLoadSucceeded(ArticleListRequest articleListRequest, List<Article> list, int i,
            boolean z);
}
