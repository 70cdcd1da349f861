/*
 * Host side of a permission flow: context, action launch, permission requests and the rationale
 * check.
 */
package unnamed;

import android.content.Context;

public interface PermissionHost
{
     Context getContext();

     void startAction(String str);

     void requestPermissions(String str, int i);

     boolean shouldShowRationale(String str);
}
