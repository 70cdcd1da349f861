package unnamed;

/** Hears the comment editor switch to another article (null: none). */
public interface ArticleSelectionListener {
    void onArticleSelected(ArticleOperation article);
}
