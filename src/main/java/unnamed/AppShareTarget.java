package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * Chooser entry for one resolved activity. Its icon and label are loaded from the PackageManager
 * on every call, not cached.
 */
final class AppShareTarget extends ShareTarget
{

  private final Intent intent;
  private final ResolveInfo resolveInfo;

  AppShareTarget(Intent paramIntent, ResolveInfo paramResolveInfo, ShareTracking paramShareTracking)
  {
    super(paramShareTracking);
    // Each target copies the shared intent, so setting the class name here leaves the other
    // targets' intents unchanged.
    this.intent = new Intent(paramIntent);
    // An explicit component launches this activity directly, with no further resolution.
    this.intent.setClassName(paramResolveInfo.activityInfo.packageName, paramResolveInfo.activityInfo.name);
    this.resolveInfo = paramResolveInfo;
  }

  @Override
  final Intent getIntent()
  {
    return this.intent;
  }

  @Override
  final Drawable getIcon(Context paramContext)
  {
    return this.resolveInfo.loadIcon(paramContext.getPackageManager());
  }

  @Override
  final CharSequence getLabel(Context paramContext)
  {
    return this.resolveInfo.loadLabel(paramContext.getPackageManager());
  }
}
