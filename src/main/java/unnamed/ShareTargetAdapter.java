/*
 * List adapter over the share targets that ShareChooserDialog assigns. Each row shows the target's
 * icon, sized to the dialog's icon dimensions, next to its label in a StylingTextView. The row
 * also stores the target as its tag for the click handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.custom_views.StylingTextView;

import java.util.List;

final class ShareTargetAdapter extends BaseAdapter
{

  private final Context context;
  /**
   * Assigned by the dialog, not copied, and it must be set before the first getCount.
   */
  List<ShareTarget> items;
  final ShareChooserDialog dialog;

  public ShareTargetAdapter(ShareChooserDialog dialog, Context context)
  {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    // Neither getItem nor getItemId carries data; the click path reads the row tag instead.
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Recycled rows come back as they were, so everything below, the tag included, is set again
    // for each position.
    if (convertView == null)
      convertView = LayoutInflater.from(this.context).inflate(2130903377, parent, false);
    ShareTarget target = this.items.get(position);
    Drawable iconDrawable = target.getIcon(this.dialog.getContext());
    CharSequence label = target.getLabel(this.dialog.getContext());
    convertView.setTag(target);
    // Gives every icon the same width and height whatever its intrinsic size.
    iconDrawable.setBounds(0, 0, this.dialog.iconWidth, this.dialog.iconHeight);
    StylingTextView textView = (StylingTextView)convertView.findViewById(2131755760);
    textView.setDrawables(iconDrawable, null, false);
    textView.setText(label);
    return convertView;
  }
}
