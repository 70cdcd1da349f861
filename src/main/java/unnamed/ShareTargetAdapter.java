package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.custom_views.StylingTextView;

import java.util.List;

/**
 * Adapter over the dialog's targets. items must be assigned before the list first asks for the
 * count. getItem and getItemId return fixed values; clicks read the row tag instead.
 */
final class ShareTargetAdapter extends BaseAdapter
{

  private final Context context;
  List<ShareTarget> items;
  final ShareChooserDialog dialog;

  public ShareTargetAdapter(ShareChooserDialog paramShareChooserDialog, Context paramContext)
  {
    this.dialog = paramShareChooserDialog;
    this.context = paramContext;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Rows are recycled, so the tag, icon and label are set again on every call to match the
    // current position.
    if (paramView == null)
      paramView = LayoutInflater.from(this.context).inflate(2130903377, paramViewGroup, false);
    ShareTarget localShareTarget = this.items.get(paramInt);
    Drawable iconDrawable = localShareTarget.getIcon(this.dialog.getContext());
    CharSequence label = localShareTarget.getLabel(this.dialog.getContext());
    paramView.setTag(localShareTarget);
    // The icon is forced to the dialog's width and height, whatever its intrinsic size.
    iconDrawable.setBounds(0, 0, this.dialog.iconWidth, this.dialog.iconHeight);
    StylingTextView localStylingTextView = (StylingTextView)paramView.findViewById(2131755760);
    localStylingTextView.setDrawables(iconDrawable, null, false);
    localStylingTextView.setText(label);
    return paramView;
  }
}
