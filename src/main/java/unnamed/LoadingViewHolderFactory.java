/*
 * Creates the holder for loading text items: a holder over an inflated layout that shows the
 * item's text. Every other view type yields null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class LoadingViewHolderFactory
  implements ViewHolderFactory2
{
  private LoadingViewHolderFactory()
  {
  }

  LoadingViewHolderFactory(byte paramByte)
  {
    this();
  }

  @Override
  public final BaseViewHolder createViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    BaseViewHolder localObject = null;
    if (paramInt == TextItem.TYPE)
    {
      View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130968799, paramViewGroup, false);
      localObject = new BaseViewHolder(localView)
      {
        @Override
        public final void onLayoutChange(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
        {
        }

        @Override
        protected final void bindItem(ListItem paramListItem)
        {
          super.bindItem(paramListItem);
          // The cast relies on this holder being built only for TextItem.TYPE.
          TextItem localTextItem = (TextItem)paramListItem;
          ((TextView)itemView).setText(localTextItem.text);
        }
      };
    }
    return localObject;
  }
}
