/*
 * Holds one parsed page of articles, whether more may follow, and its start value.
 */
package unnamed;

import java.util.List;

final class ArticleListPage {
    final List<Article> articles;
    boolean hasMore;
    int startedAt;

    ArticleListPage(List<Article> list, boolean z, int i) {
        articles = list;
        hasMore = z;
        startedAt = i;
    }
}
