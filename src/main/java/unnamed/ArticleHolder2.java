/*
 * Wraps one article operation that is set at construction and never changed.
 */
package unnamed;

public class ArticleHolder2 {
    public final ArticleOperation operation;

    public ArticleHolder2(ArticleOperation comment) {
        this.operation = comment;
    }
}
