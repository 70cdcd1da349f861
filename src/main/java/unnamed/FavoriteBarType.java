/*
 * Favorites-bar item kinds, each with the int code written under fav_bar_type.
 */
package unnamed;

public enum FavoriteBarType
{

    SHOW_ADS(0),
    SHOW_FAVORITE(1),
    SHOW_UI(2);

    private FavoriteBarType(int i)
    {
        code = i;
    }

    public final int code;
}
