/*
 * A no-op base for BadgeListener, so subclasses override only the callbacks they need; target is a
 * public field for them to set.
 */
package unnamed;

public abstract class PullListener implements BadgeListener {
    public BadgeTarget target;

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShowAt(int progress) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
