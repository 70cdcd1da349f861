/*
 * On click, shares the article's link through ShareHelper, using the share_news_title string and
 * the article's source name; an empty or null link does nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public final class ShareClickListener extends ClickListenerWrapper
{
	final NewsfeedArticleItem item;

	public ShareClickListener(final NewsfeedArticleItem newsItem)
	{
		super();
		item = newsItem;
	}

	@Override
	public final void onClicked(final View view)
	{
		final String link = item.getLink();
		if (!TextUtils.isEmpty(link))
		{
			final Context context = view.getContext();
			new ShareHelper(context, context.getString(R.string.share_news_title), link, item.getSourceName()).share();
		}
	}
}
