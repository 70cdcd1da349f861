/*
 * Holds a HintManager reference; the constructor ignores the byte parameter.
 */
package unnamed;

final class ManagerRef {
    final HintManager manager;

    private ManagerRef(HintManager hintManager) {
        this.manager = hintManager;
    }

    ManagerRef(HintManager hintManager, byte unused) {
        this(hintManager);
    }
}
