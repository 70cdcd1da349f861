/*
 * Callbacks for a changed item of an article operation, with an extra user-initiated flag in the
 * second form.
 */
package unnamed;

public interface ArticleOperationCallback {
    void onItemChanged(ArticleOperation operation, Article commentChangeType, boolean fromPush);

    void onItemChangedWithFlags(ArticleOperation operation, boolean userInitiated, Article commentChangeType, boolean fromPush);
}
