/*
 * An int-coded two-state enumeration where DISABLED is code 0 and ENABLED is code 1. fromInt
 * returns the shared constant for a code and throws IllegalArgumentException for any other value.
 */
package unnamed;

public final class Mode5 implements CodedEnum {
    public static final Mode5 DISABLED = new Mode5(0);
    public static final Mode5 ENABLED = new Mode5(1);

    public final int value;

    @FactoryMarker
    public static final Mode5 fromInt(int code) {
        Mode5 result;
        switch (code) {
            case 0:
                result = DISABLED;
                break;
            case 1:
                result = ENABLED;
                break;
            default:
                throw new IllegalArgumentException();
        }

        return result;
    }

    private Mode5(int value) {
        this.value = value;
    }

    @Override
    public final int getCode() {
        return this.value;
    }
}
