package unnamed;

import java.util.List;

final class ReasonFeedbackItem extends BaseFeedbackItem {
	ReasonFeedbackItem(NewsArticle2 article, ReasonListener listener) {
		super(article, 2131297375, 2131296696, article instanceof Badge ? 2131296630 : 2131296627, listener);
	}

	@Override
	protected List<Tag2> loadReasons(NewsArticle2 article) {
		// The article's own reasons take precedence. If they are null or empty, fall back to the
		// account's selections, or null without an account.
		List<Tag2> reasons = article.reasons;
		if (reasons == null || reasons.isEmpty()) {
			AccountSession session = AccountSession.getInstance();
			reasons = session.account != null ? AccountSession.selectItemsFor(article, session.account.selections) : null;
		}
		return reasons;
	}

	@Override
	protected int getLabelRes(NewsArticle2 article) {
		return article instanceof Badge ? 2131296631 : 2131296628;
	}
}
