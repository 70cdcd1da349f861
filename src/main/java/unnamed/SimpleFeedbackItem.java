package unnamed;

import java.util.List;

/** The one-tap section of the negative feedback sheet: report the article as inappropriate. */
final class SimpleFeedbackItem extends BaseFeedbackItem {
    SimpleFeedbackItem(FeedArticle article, ReasonListener listener) {
        super(article, R.string.glyph_feedback_report, R.string.feedback_report_title, R.string.feedback_report_description, listener);
    }

    @Override
    protected List<FeedbackTag> loadReasons(FeedArticle article) {
        return null;
    }

    @Override
    protected int getLabelRes(FeedArticle article) {
        return R.string.feedback_report_title;
    }
}
