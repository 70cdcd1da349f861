package unnamed;

public final class SectionHeaderItem extends TrendingHeader
{
  public static final int VIEW_TYPE = IoUtils.nextViewType();
  final String sourceId;

  @Override
  public final int getViewType()
  {
    return VIEW_TYPE;
  }

  public SectionHeaderItem(NewsFeedComponent newsFeedComponent, String title, ListWrapperAdapter listWrapperAdapter, int partition, String description)
  {
    super(newsFeedComponent, null, title, listWrapperAdapter, partition);
    // The field holds the card's source id; the title argument goes to the base class.
    this.sourceId = description;
  }
}
