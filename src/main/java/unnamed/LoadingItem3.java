/*
 * List item whose view type is drawn once, at class initialization, from IoUtils.nextViewType.
 */
package unnamed;

final class LoadingItem3 extends ListItem
{
  static final int TYPE = IoUtils.nextViewType();

  @Override
  public final int getViewType()
  {
    return TYPE;
  }
}
