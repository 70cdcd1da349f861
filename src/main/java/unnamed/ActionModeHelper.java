/*
 * Runs one action mode session for its host at a time. start wraps a new callback in an
 * ActionModeWrapper and posts it on EventBus. finish ends the platform ActionMode that wrapper
 * holds. release marks the wrapper released and removes this helper from the host.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;

public final class ActionModeHelper extends ActionModeBase {
  protected ActionModeWrapper modeHelper;

  public ActionModeHelper(ActionModeHost actionModeHost) {
    super(actionModeHost);
  }

  @Override
  public void start(Context context) {
    // Each start creates a fresh wrapper and posts it on EventBus.
    modeHelper = new ActionModeWrapper(new ActionModeCallbackImpl(this, (byte) 0));
    EventBus.post(modeHelper);
  }

  final void release() {
    // The null check makes a second release a no-op, so host.remove runs once per start.
    if (modeHelper != null) {
      modeHelper.released = true;
      modeHelper = null;
      host.remove(this);
    }
  }

  /**
   * Finishes action mode.
   */
  @Override
  public final void finish() {
    // When the wrapper holds no ActionMode, only the release step runs.
    ActionMode actionMode = modeHelper.actionMode;
    if (actionMode != null) actionMode.finish();
    release();
  }
}
