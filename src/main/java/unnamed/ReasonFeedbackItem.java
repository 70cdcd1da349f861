package unnamed;

import java.util.List;

final class ReasonFeedbackItem extends BaseFeedbackItem {
	ReasonFeedbackItem(FeedArticle article, ReasonListener listener) {
		super(article, 2131297375, 2131296696, article instanceof Badge ? 2131296630 : 2131296627, listener);
	}

	@Override
	protected List<FeedbackTag> loadReasons(FeedArticle article) {
		// The article's own reasons (the account's per-label selections of the other version are
		// FeedbackReasons here, not tags).
		return article.feedbackReasons;
	}

	@Override
	protected int getLabelRes(FeedArticle article) {
		return article instanceof Badge ? 2131296631 : 2131296628;
	}
}
