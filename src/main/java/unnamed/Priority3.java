/*
 * An int-coded enumeration with LOW, NORMAL and HIGH for codes 0, 1 and 2. fromInt returns the
 * shared constant and throws IllegalArgumentException for any other code.
 */
package unnamed;

public final class Priority3 implements CodedEnum {
    public static final Priority3 LOW = new Priority3(0);
    public static final Priority3 NORMAL = new Priority3(1);
    public static final Priority3 HIGH = new Priority3(2);

    public final int value;

    @FactoryMarker
    public static final Priority3 fromInt(int code) {
        Priority3 result;
        switch (code) {
            case 0:
                result = LOW;
                break;
            case 1:
                result = NORMAL;
                break;
            case 2:
                result = HIGH;
                break;
            default:
                throw new IllegalArgumentException();
        }

        return result;
    }

    /**
     * The constructor is private, so these three constants are the only instances.
     */
    private Priority3(int value) {
        this.value = value;
    }

    @Override
    public final int getCode() {
        return this.value;
    }
}
