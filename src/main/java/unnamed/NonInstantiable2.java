package unnamed;

/**
 * Only the package-level byte constructor can create an instance.
 */
public class NonInstantiable2 {

    private NonInstantiable2() {
    }

    NonInstantiable2(byte marker) {
        this();
    }
}
