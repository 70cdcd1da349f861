/*
 * Adapts the activity to the permission host interface. Permission requests and rationale checks
 * go through ActivityCompat with the activity, and the activity is also the context it exposes.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

final class BrowserPermissionHost implements PermissionHost {
   final BrowserActivity activity;

   BrowserPermissionHost(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void requestPermissions(String permission, int requestCode) {
      // The single permission is wrapped in a one-element array, and the outcome arrives through
      // the activity's permission-result callback with the same request code.
      ActivityCompat.requestPermissions(this.activity, new String[]{permission}, requestCode);
   }

   @Override
   public final void startAction(String action) {
      try {
         Intent intent = new Intent(action);
         // The package: URI ties the action's screen to this app's own package.
         intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
         this.activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         // No screen handles this action; nothing to open
      }

   }

   @Override
   public final boolean shouldShowRationale(String permission) {
      return ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission);
   }

   @Override
   public final Context getContext() {
      return this.activity;
   }
}
