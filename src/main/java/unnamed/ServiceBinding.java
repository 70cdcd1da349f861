/*
 * Immutable pair that keeps a service's component name together with its binder.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

final class ServiceBinding {
  final ComponentName componentName;
  final IBinder binder;

  ServiceBinding(final ComponentName componentName, final IBinder binder) {
    this.componentName = componentName;
    this.binder = binder;
  }
}
