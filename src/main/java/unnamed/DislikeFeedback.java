package unnamed;

/** The user disliked this article. */
public final class DislikeFeedback {
    public final Object article;

    public DislikeFeedback(Object article) {
        this.article = article;
    }
}
