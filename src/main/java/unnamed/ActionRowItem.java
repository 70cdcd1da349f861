/*
 * Feed row with its own view type, taken once from IoUtils.nextViewType when the class loads.
 */
package unnamed;

public final class ActionRowItem extends NewsItemModel
{
  static final int TYPE_ACTION = IoUtils.nextViewType();

  @Override
  public final int getViewType()
  {
    return TYPE_ACTION;
  }

  public ActionRowItem(NewsFeedComponent newsFeed, Badge badge, Selectable selectable)
  {
    super(TYPE_ACTION, newsFeed, badge, selectable, null, null);
  }
}
