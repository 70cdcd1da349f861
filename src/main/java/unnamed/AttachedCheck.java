/*
 * Reports whether the start page controller is attached, reading its attached flag anew on every
 * check.
 */
package unnamed;

final class AttachedCheck implements Eligibility {
    final StartPageController controller;

    AttachedCheck(final StartPageController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean check() {
        return controller.attached;
    }
}
