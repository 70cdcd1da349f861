/*
 * Defines four coded values, 0 to 3, as shared constants; fromInt maps a code to its constant and
 * getCode returns the code, so fromInt(2) yields TWO and TWO.getCode() is 2.
 */
package unnamed;

public final class PackageFlavor implements CodedEnum {
    public static final PackageFlavor ZERO = new PackageFlavor(0);
    public static final PackageFlavor ONE = new PackageFlavor(1);
    public static final PackageFlavor TWO = new PackageFlavor(2);
    public static final PackageFlavor THREE = new PackageFlavor(3);

    @FactoryMarker
    public static PackageFlavor fromInt(final int code) {
        PackageFlavor result;
        switch (code) {
            case 0:
                result = ZERO;
                break;
            case 1:
                result = ONE;
                break;
            case 2:
                result = TWO;
                break;
            case 3:
                result = THREE;
                break;
            default:
                // Codes beyond 0 to 3 throw IllegalArgumentException instead of producing a new
                // instance.
                throw new IllegalArgumentException();
        }
        return result;
    }

    public final int value;

    private PackageFlavor(final int value) {
        this.value = value;
    }

    @Override
    public int getCode() {
        return value;
    }
}
