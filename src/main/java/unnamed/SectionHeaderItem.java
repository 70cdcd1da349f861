package unnamed;

public final class SectionHeaderItem extends ListItemBase
{
  public static final int VIEW_TYPE = IoUtils.nextViewType();
  final String title;

  @Override
  public final int getViewType()
  {
    return VIEW_TYPE;
  }

  public SectionHeaderItem(NewsFeedComponent newsFeedComponent, String title, ListWrapperAdapter listWrapperAdapter, int partition, String description)
  {
    super(newsFeedComponent, null, title, listWrapperAdapter, partition);
    // The field holds the description; the title argument goes to the base class instead.
    this.title = description;
  }
}
