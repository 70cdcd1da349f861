/*
 * Holds a reference to a DynamicContentManager; the manager's constructor creates one without
 * keeping it.
 */
package unnamed;

final class DynamicContentOwnerRef {
    final DynamicContentManager owner;

    DynamicContentOwnerRef(DynamicContentManager owner) {
        this.owner = owner;
    }
}
