/*
 * Card holder whose width comes from ListWrapperAdapter.getPeekWidth and whose content height
 * comes from getPeekHeight.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class FullWidthHolder extends BaseCardViewHolder
{
  public FullWidthHolder(View v, ContextEventHandler listener)
  {
    super(v, listener, null, false);

    // getLayoutParams must not be null here, which holds when the view was inflated with a parent.
    ViewGroup.LayoutParams layout = v.getLayoutParams();
    layout.width = ListWrapperAdapter.getPeekWidth();
    itemView.setLayoutParams(layout);

    layout = content.getLayoutParams();
    layout.height = ListWrapperAdapter.getPeekHeight();
    content.setLayoutParams(layout);
  }

  @Override
  public final void setPadding(int left, int top, int right, int bottom)
  {
    // Only the horizontal margins change; top and bottom are ignored.
    ViewUtils2.setHorizontalMargins(itemView, left, right);
  }
}
