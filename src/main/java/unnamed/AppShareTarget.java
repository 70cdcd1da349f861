/*
 * Wraps one resolved activity as a share target, and loads that activity's icon and label through
 * the package manager of the context passed in.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class AppShareTarget extends ShareTarget
{

  private final Intent intent;
  private final ResolveInfo resolveInfo;

  AppShareTarget(Intent intent, ResolveInfo resolveInfo, ShareTracking tracking)
  {
    super(tracking);
    // Copying first leaves the caller's intent untouched, so each target gets its own explicit
    // component.
    this.intent = new Intent(intent);
    this.intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
    this.resolveInfo = resolveInfo;
  }

  @Override
  final Intent getIntent()
  {
    return this.intent;
  }

  @Override
  final Drawable getIcon(Context context)
  {
    return this.resolveInfo.loadIcon(context.getPackageManager());
  }

  @Override
  final CharSequence getLabel(Context context)
  {
    return this.resolveInfo.loadLabel(context.getPackageManager());
  }
}
