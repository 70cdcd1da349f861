/*
 * Joins both article callback interfaces and adds item insertion at an index, with an optional
 * user flag.
 */
package unnamed;

public interface OperationObserver extends ArticleOperationCallback, ArticleSimpleListener {

    void onItemInserted(ArticleOperation operation, Article type, int index);

    void onItemInsertedWithFlag(ArticleOperation operation, boolean userInitiated, Article type, int index);
}
