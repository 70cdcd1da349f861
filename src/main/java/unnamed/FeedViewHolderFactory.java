package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Maps each feed view type to a holder and returns null for any type it does not know.
 */
public final class FeedViewHolderFactory implements ViewHolderFactory
{
  /**
   * Created with this factory as owner, so relayed clicks can reach itemClickListener and
   * listener.
   */
  private final CardEventRelay attachListener = new CardEventRelay(this);
  protected final ContextEventHandler listener;
  final ItemBindListener itemClickListener;

  public FeedViewHolderFactory(ItemBindListener paramItemBindListener)
  {
    // listener is always null here, so holders built below get no ContextEventHandler and
    // CardEventRelay never calls onExit.
    this.listener = null;
    this.itemClickListener = paramItemBindListener;
  }

  /** The Discover feed's rows: their holders report context events to listener. */
  public FeedViewHolderFactory(ContextEventHandler listener, ItemBindListener itemBindListener)
  {
    this.listener = listener;
    this.itemClickListener = itemBindListener;
  }

  @Override
  public final ImpressionViewHolder createViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // Channel and default items share one header layout and holder class (no error or card header
    // item exists in this version).
    if ((paramInt == ChannelItem.VIEW_TYPE) || (paramInt == TrendingHeader.DEFAULT_VIEW_TYPE))
      return new TrendingHeaderHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903288, paramViewGroup, false), paramViewGroup);
    // Section headers inflate the same layout as the header types above but use SimpleCardHolder.
    if (paramInt == SectionHeaderItem.VIEW_TYPE)
      return new SimpleCardHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903288, paramViewGroup, false), paramViewGroup);
    // This card view is built in code, not inflated; its clicks go through attachListener.
    if (paramInt == NewsItemModel.VIEW_TYPE_DEFAULT)
      return new NumberedItemHolder(new ContentCardView(paramViewGroup.getContext()), this.attachListener);
    if (paramInt == VideoArticleItem.VIEW_TYPE)
      return new DoubleImageViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903298, paramViewGroup, false), this.listener, this.itemClickListener);
    if (paramInt == PlaceholderItem.VIEW_TYPE)
      return new ImpressionViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903281, paramViewGroup, false));
    if (paramInt == ThreeImageItem.viewType)
      return new ThreeImageHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903293, paramViewGroup, false), this.listener, this.itemClickListener);
    // The two flags set the video variant: landscape (false, true), compact (true, false), regular
    // (false, false). Landscape and regular share a layout.
    if (paramInt == NewsVideoItemModel.VIEW_TYPE_LANDSCAPE)
      return new NewsVideoViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903302, paramViewGroup, false), this.listener, this.itemClickListener, false, true);
    if (paramInt == NewsVideoItemModel.VIEW_TYPE_COMPACT)
      return new NewsVideoViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903301, paramViewGroup, false), this.listener, this.itemClickListener, true, false);
    if (paramInt == NewsVideoItemModel.VIEW_TYPE_REGULAR)
      return new NewsVideoViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903302, paramViewGroup, false), this.listener, this.itemClickListener, false, false);
    if (paramInt == NestedListItem.viewType)
      return new NestedListHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903282, paramViewGroup, false));
    if (paramInt == StaticNewsItemModel.VIEW_TYPE_STATIC)
      return new NewsTitleViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903300, paramViewGroup, false), this.listener, this.itemClickListener);
    if (paramInt == ArticleItem.viewType)
      return new AvatarHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903290, paramViewGroup, false));
    if (paramInt == CarouselItem.typeId)
      return new CarouselHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903299, paramViewGroup, false), paramViewGroup);
    if (paramInt == HorizontalCardsItem.VIEW_TYPE_HORIZONTAL)
      return new HorizontalCardsViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903305, paramViewGroup, false));
    if (paramInt == ArticleCardGroup.VIEW_TYPE_PAIR)
      return new PairedCardsHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903292, paramViewGroup, false));
    // Single-card groups reuse the regular video layout and flags.
    if (paramInt == ArticleCardGroup.VIEW_TYPE_SINGLE)
      return new NewsVideoViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903302, paramViewGroup, false), this.listener, this.itemClickListener, false, false);
    if (paramInt == MoreItem.VIEW_TYPE)
      return MoreItem.createHolder(paramViewGroup);
    // A publisher of the feed (FeedController's PUBLISHERS_CAROUSEL_FEED items) as the related publishers' card.
    if (paramInt == PublisherModel.carouselFeedTypeId)
      return new PublisherHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.publisher_carousel_card, paramViewGroup, false));
    // Checks run in order, so if two types ever shared an id the earlier branch would win.
    return null;
  }
}
