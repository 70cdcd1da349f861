/*
 * Base for one share chooser entry: each subclass supplies the intent to start plus the icon and
 * label to show, and a non-null tracking makes a choice post a ShareEvent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

abstract class ShareTarget
{

  public final ShareTracking tracking;

  ShareTarget(ShareTracking shareTracking)
  {
    this.tracking = shareTracking;
  }

  abstract Intent getIntent();

  abstract Drawable getIcon(Context context);

  abstract CharSequence getLabel(Context context);
}
