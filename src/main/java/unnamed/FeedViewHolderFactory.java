/*
 * Maps each view type of the Discover main list to a holder class and layout, checking types in
 * order; any type not listed yields null. Most article holders get the context handler and the
 * bind listener directly. NumberedItemHolder instead gets a CardEventRelay, which calls both on a
 * card click.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class FeedViewHolderFactory implements ViewHolderFactory
{
  /**
   * One relay per factory, shared by every NumberedItemHolder it creates. It is built before the
   * constructor sets the fields, but it reads them only on a click.
   */
  private final CardEventRelay attachListener = new CardEventRelay(this);
  /**
   * Null after the single-argument constructor, so CardEventRelay skips onExit and holders receive
   * null.
   */
  protected final ContextEventHandler listener;
  final ItemBindListener itemClickListener;

  public FeedViewHolderFactory(ItemBindListener itemBindListener)
  {
    this.listener = null;
    this.itemClickListener = itemBindListener;
  }

  /** The Discover feed's rows: their holders report context events to listener. */
  public FeedViewHolderFactory(ContextEventHandler listener, ItemBindListener itemBindListener)
  {
    this.listener = listener;
    this.itemClickListener = itemBindListener;
  }

  @Override
  public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType)
  {
    // Channel and default items share one header layout and holder class (no error or card header
    // item exists in this version).
    if ((viewType == ChannelItem.VIEW_TYPE) || (viewType == TrendingHeader.DEFAULT_VIEW_TYPE))
      return new TrendingHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(2130903288, parent, false), parent);
    // Uses the same layout as the trending headers, but its own holder subclass.
    if (viewType == SectionHeaderItem.VIEW_TYPE)
      return new SimpleCardHolder(LayoutInflater.from(parent.getContext()).inflate(2130903288, parent, false), parent);
    // Built in code rather than inflated from a layout.
    if (viewType == NewsItemModel.VIEW_TYPE_DEFAULT)
      return new NumberedItemHolder(new ContentCardView(parent.getContext()), this.attachListener);
    if (viewType == VideoArticleItem.VIEW_TYPE)
      return new DoubleImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903298, parent, false), this.listener, this.itemClickListener);
    // Placeholders use the base holder with a plain layout.
    if (viewType == PlaceholderItem.VIEW_TYPE)
      return new ImpressionViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903281, parent, false));
    if (viewType == ThreeImageItem.viewType)
      return new ThreeImageHolder(LayoutInflater.from(parent.getContext()).inflate(2130903293, parent, false), this.listener, this.itemClickListener);
    // The landscape and regular types share a layout and differ only in the second flag; the
    // compact type has its own layout and sets the first flag.
    if (viewType == NewsVideoItemModel.VIEW_TYPE_LANDSCAPE)
      return new NewsVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903302, parent, false), this.listener, this.itemClickListener, false, true);
    if (viewType == NewsVideoItemModel.VIEW_TYPE_COMPACT)
      return new NewsVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903301, parent, false), this.listener, this.itemClickListener, true, false);
    if (viewType == NewsVideoItemModel.VIEW_TYPE_REGULAR)
      return new NewsVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903302, parent, false), this.listener, this.itemClickListener, false, false);
    if (viewType == NestedListItem.viewType)
      return new NestedListHolder(LayoutInflater.from(parent.getContext()).inflate(2130903282, parent, false));
    if (viewType == StaticNewsItemModel.VIEW_TYPE_STATIC)
      return new NewsTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903300, parent, false), this.listener, this.itemClickListener);
    if (viewType == ArticleItem.viewType)
      return new AvatarHolder(LayoutInflater.from(parent.getContext()).inflate(2130903290, parent, false));
    if (viewType == CarouselItem.typeId)
      return new CarouselHolder(LayoutInflater.from(parent.getContext()).inflate(2130903299, parent, false), parent);
    if (viewType == HorizontalCardsItem.VIEW_TYPE_HORIZONTAL)
      return new HorizontalCardsViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903305, parent, false));
    if (viewType == ArticleCardGroup.VIEW_TYPE_PAIR)
      return new PairedCardsHolder(LayoutInflater.from(parent.getContext()).inflate(2130903292, parent, false));
    // Single card groups reuse the regular video holder, layout and flags.
    if (viewType == ArticleCardGroup.VIEW_TYPE_SINGLE)
      return new NewsVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903302, parent, false), this.listener, this.itemClickListener, false, false);
    if (viewType == MoreItem.VIEW_TYPE)
      return MoreItem.createHolder(parent);
    // A publisher of the feed (FeedController's PUBLISHERS_CAROUSEL_FEED items) as the related publishers' card.
    if (viewType == PublisherModel.carouselFeedTypeId)
      return new PublisherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.publisher_carousel_card, parent, false));
    return null;
  }
}
