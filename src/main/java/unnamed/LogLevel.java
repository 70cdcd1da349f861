/*
 * An int-coded enumeration of eight levels, LEVEL_0 to LEVEL_7, whose codes equal their numbers.
 * fromInt maps a code back to its shared constant, and getCode maps it forward.
 */
package unnamed;

public final class LogLevel implements CodedEnum {
    public static final LogLevel LEVEL_0 = new LogLevel(0);

    public static final LogLevel LEVEL_1 = new LogLevel(1);

    public static final LogLevel LEVEL_2 = new LogLevel(2);

    public static final LogLevel LEVEL_3 = new LogLevel(3);

    public static final LogLevel LEVEL_4 = new LogLevel(4);

    public static final LogLevel LEVEL_5 = new LogLevel(5);

    public static final LogLevel LEVEL_6 = new LogLevel(6);

    public static final LogLevel LEVEL_7 = new LogLevel(7);

    /**
     * Wire value. 
     */
    public final int value;

    /** Converts the wire int <code>code</code> into an instance of LogLevel. */
    @FactoryMarker
    public static final LogLevel fromInt(int code) {
        LogLevel result;
        switch (code) {
            case 0:
                result = LEVEL_0;
                break;
            case 1:
                result = LEVEL_1;
                break;
            case 2:
                result = LEVEL_2;
                break;
            case 3:
                result = LEVEL_3;
                break;
            case 4:
                result = LEVEL_4;
                break;
            case 5:
                result = LEVEL_5;
                break;
            case 6:
                result = LEVEL_6;
                break;
            case 7:
                result = LEVEL_7;
                break;
            // Codes outside 0..7, for example 8, throw IllegalArgumentException.
            default:
                throw (new IllegalArgumentException());
        }

        // The result is always one of the constants, so fromInt(x.getCode()) returns x itself.
        return result;
    }

    /**
     * The constructor is private, so the eight constants are the only instances and values from
     * fromInt can be compared with ==.
     */
    private LogLevel(int code) {
        this.value = code;
    }

    /** Returns the wire int that represents this value. */
    @Override
    public final int getCode() {
        return this.value;
    }
}
