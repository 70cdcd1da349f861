package unnamed;

import java.util.List;

/**
 * One section of the negative feedback sheet about an article: icon, title, description, the
 * reasons to pick from (none: the section is one tap) and the confirm label.
 */
public abstract class BaseFeedbackItem {
    public final FeedArticle article;
    /** A string naming the icon's drawable. */
    public final int iconNameRes;
    public final int titleRes;
    public final int descriptionRes;
    public final ReasonListener listener;

    protected BaseFeedbackItem(FeedArticle article, int iconNameRes, int titleRes, int descriptionRes, ReasonListener listener) {
        this.article = article;
        this.iconNameRes = iconNameRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.listener = listener;
    }

    public final List<FeedbackTag> getReasons() {
        return loadReasons(article);
    }

    public final int getLabel() {
        return getLabelRes(article);
    }

    /** The reasons offered for the article, or null for a one-tap section. */
    protected abstract List<FeedbackTag> loadReasons(FeedArticle article);

    /** The label of the button that sends the picked reasons. */
    protected abstract int getLabelRes(FeedArticle article);
}
