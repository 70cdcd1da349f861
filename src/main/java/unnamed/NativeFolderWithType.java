/*
 * Native folder item that reports the view type given at construction and always reports itself
 * visible, since the only constructor sets expandable to true.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

public class NativeFolderWithType extends NativeFolderItem
{
    private final FavoriteViewType viewType;
    private final boolean expandable;

    public NativeFolderWithType(NativeFolder folder, FavoriteViewType viewType)
    {
        super(folder);
        this.viewType = viewType;
        this.expandable = true;
    }

    @Override
    public final FavoriteViewType getViewType()
    {
        return viewType;
    }

    @Override
    public final boolean isVisible()
    {
        return expandable;
    }
}
