/*
 * Fixed one-item list: either a LoadingItem3 with a single-type holder factory given the int, or,
 * through the package-private constructor, an image placeholder item.
 */
package unnamed;

import java.util.Collections;

public final class SingleItemPresenter extends ItemListSource
{
  public SingleItemPresenter(int paramInt)
  {
    super(Collections.singletonList(new LoadingItem3()), new SingleTypeViewHolderFactory(LoadingItem3.TYPE, paramInt), null);
  }

  SingleItemPresenter()
  {
    super(Collections.singletonList(new ImagePlaceholderItem()), new ImageViewHolderFactory((byte)0), null);
  }
}
