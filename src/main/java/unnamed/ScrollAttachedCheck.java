/*
 * Condition that holds while the start page controller is attached, read from its flag on every
 * check.
 */
package unnamed;

final class ScrollAttachedCheck implements Condition {
    final StartPageController controller;

    ScrollAttachedCheck(final StartPageController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean check() {
        return controller.attached;
    }
}
