/*
 * Binds an ActionRowItem row: its title, an action view that opens a share chooser for the item's
 * URL, and a feedback menu panel. The panel is bound on each bind and unbound on recycle.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ActionRowHolder extends ImpressionViewHolder
{
  private View actionView;
  private final FeedbackButtonHolder menuPanel;
  private TextView titleView;

  ActionRowHolder(View view)
  {
    super(view);
    this.titleView = ((TextView)view.findViewById(2131755162));
    this.actionView = view.findViewById(2131756088);
    this.menuPanel = new FeedbackButtonHolder((ViewGroup)view.findViewById(2131755788), 2131297480, 2130903453, (TextView)view.findViewById(2131755790), view.findViewById(2131755218), true);
  }

  /**
   * Empty override, so padding requests from the list leave this row unchanged.
   */
  @Override
  public final void setPadding(int top, int left, int right, int bottom)
  {
  }

  @Override
  public final void onBind(ListItem2 listItem)
  {
    super.onBind(listItem);
    // The cast holds because BannerViewHolderFactory builds this holder only for ActionRowItem rows.
    final ActionRowItem item = (ActionRowItem)listItem;
    this.titleView.setText(item.getTitle());
    // A new listener replaces the old one on each bind, so a click always uses the item from the
    // latest bind.
    this.actionView.setOnClickListener(new DebouncedClickListener()
    {
      @Override
      public final void onDebouncedClick(View view)
      {
        String url = item.getUrl();
        // A null or empty URL makes the click do nothing.
        if (!TextUtils.isEmpty(url))
        {
          Context context = view.getContext();
          new ShareChooserDialog(context, context.getString(2131297044), url, item.getSourceId()).show();
        }
      }
    });
    // The null first argument is passed as is; onRecycled undoes this bind with unbind.
    this.menuPanel.bind(null, item);
  }

  @Override
  public final void onRecycled()
  {
    super.onRecycled();
    this.menuPanel.unbind();
  }
}
