/*
 * Event carrying one favorite item, passed straight to the FavoriteEvent base.
 */
package unnamed;

public class FavoriteItemEvent
  extends FavoriteEvent
{
  public FavoriteItemEvent(FavoriteItem favorite)
  {
    super(favorite);
  }
}
