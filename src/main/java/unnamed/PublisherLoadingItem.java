/*
 * Row that carries nothing but its own view type, taken once at class load.
 */
package unnamed;

final class PublisherLoadingItem extends ListItem2
{
  static final int TYPE_LOADING = IoUtils.nextViewType();

  @Override
  public final int getViewType()
  {
    return TYPE_LOADING;
  }
}
