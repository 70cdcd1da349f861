/*
 * Starts the delayed probe, but only if owner.task is still pending, so nothing runs after
 * cancelProbe and a task is never started twice.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

final class ProbeHandler extends Handler {
  final CaptivePortalProbe owner;

  ProbeHandler(CaptivePortalProbe owner) {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message) {
    if ((owner.task != null) && (owner.task.getStatus() == AsyncTask.Status.PENDING)) {
      TaskExecutor.execute(owner.task, new Void[0]);
    }
  }
}
