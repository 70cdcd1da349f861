/*
 * Share target for the QR screen: returns its constructor intent unchanged, shows a fixed icon and
 * a string-resource label, and has no tracking, so choosing it posts no share event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

final class QrShareTarget extends ShareTarget
{

  private final Intent intent;
  private final int iconResId = R.drawable.share_chooser_qr_icon;
  private final int labelResId = 2131296656;

  QrShareTarget(Intent intent)
  {
    super(null);
    this.intent = intent;
  }

  @Override
  final Intent getIntent()
  {
    return this.intent;
  }

  @Override
  final Drawable getIcon(Context context)
  {
    return ResourceUtils.getDrawable(context, this.iconResId);
  }

  @Override
  final CharSequence getLabel(Context context)
  {
    return context.getResources().getString(this.labelResId);
  }
}
