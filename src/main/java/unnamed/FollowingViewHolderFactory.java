/*
 * Creates subscribe view holders for the three video orientations, choosing a layout resource and
 * the final constructor flags by view type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class FollowingViewHolderFactory
  implements ViewHolderFactory2
{
  private FollowingViewHolderFactory()
  {
  }

  FollowingViewHolderFactory(byte paramByte)
  {
    this();
  }

  @Override
  public final BaseViewHolder createViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    BaseViewHolder localObject;
    // Portrait uses its own layout with the last flag set. Square and landscape share a second
    // layout and differ only in the eighth flag, which is set for landscape.
    if (paramInt == NewsVideoItem.TYPE_PORTRAIT)
    {
      View localView3 = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130968857, paramViewGroup, false);
      localObject = new SubscribeViewHolder(localView3, null, null, null, null, false, false, false, false, true);
    }
    else if (paramInt == NewsVideoItem.TYPE_SQUARE)
    {
      View localView2 = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130968858, paramViewGroup, false);
      localObject = new SubscribeViewHolder(localView2, null, null, null, null, false, false, false, false, false);
    }
    else if (paramInt == NewsVideoItem.TYPE_LANDSCAPE)
    {
      View localView1 = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130968858, paramViewGroup, false);
      localObject = new SubscribeViewHolder(localView1, null, null, null, null, false, false, true, false, false);
    }
    else
    {
      // Any other view type yields null.
      localObject = null;
    }
    return localObject;
  }
}
