/*
 * News article item that passes its own view type both to the superclass constructor and from
 * getViewType.
 */
package unnamed;

public final class SponsorItem extends NewsfeedArticleItem
{
	static final int viewType = IoUtils.nextViewType();

	public SponsorItem(final NewsFeedManager manager, final ExtendedNews article, final ImageLoadPolicy imageLoadPolicy)
	{
		// The last two arguments are passed as null.
		super(viewType, manager, article, imageLoadPolicy, null, null);
	}

	@Override
	public final int getViewType()
	{
		return viewType;
	}
}
