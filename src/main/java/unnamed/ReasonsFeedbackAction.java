/*
 * Feedback action whose options are the article's own header tags. When the article has none, it
 * falls back to reasons derived from the main feed config. Its labels depend on whether the
 * article is an ExtendedNews.
 */
package unnamed;

import java.util.List;

final class ReasonsFeedbackAction extends BaseFeedbackAction
{
    protected final List<FeedbackReason> getFeedbackOptions(NewsfeedArticle source)
    {
        List<FeedbackReason> reasons = source.headerTags;
        if (reasons == null || reasons.isEmpty())
        {
            MainFeedConfigHolder holder = MainFeedConfigHolder.getInstance();
            // An empty tag list becomes null here, so without a feed config the result is null
            // rather than an empty list.
            reasons = null;
            if (holder.feedConfig != null)
            {
                reasons = MainFeedConfigHolder.reasonsFor(source, holder.feedConfig.reasonData);
            }
        }
        return reasons;
    }

    ReasonsFeedbackAction(NewsfeedArticle item2, FeedbackCallback2 listener)
    {
        super(item2, 2131363063, 2131362291, item2 instanceof ExtendedNews ? 2131362219 : 2131362216, listener);
    }

    protected final int getSecondaryLabelId(NewsfeedArticle source)
    {
        return source instanceof ExtendedNews ? 2131362220 : 2131362217;
    }
}
