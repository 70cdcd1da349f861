package unnamed;

/** Told when an article's related articles have loaded, or failed to. */
public interface ArticleCallback {
    void onLoaded();

    void onFailed();
}
