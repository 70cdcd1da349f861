/*
 * Holds no state and can only be built inside the package; PopupFlagListener receives it as a bus
 * event.
 */
package unnamed;

public final class ConstantsHolder {

    private ConstantsHolder() {
    }

    ConstantsHolder(byte unused) {
        this();
    }

}
