/*
 * Holds one Level in a public final field set at construction.
 */
package unnamed;

public class ArticleHolder {
    public final Level article;

    public ArticleHolder(Level article) {
        this.article = article;
    }
}
