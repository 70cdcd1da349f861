/*
 * Wraps an int result: isAccepted matches ResultCodes.ACCEPTED, and isTerminal matches either
 * ResultCodes.COMPLETED or ResultCodes.FAILED.
 */
package unnamed;

public class ResultCode {
    /** A permission or dialog result that carries no answer. */
    public static final int NONE = 0;

    public final int value;

    private ResultCode(int value) {
        this.value = value;
    }

    /**
     * Public entry point; the byte is ignored.
     */
    public ResultCode(int value, byte b) {
        this(value);
    }

    public final boolean isAccepted() {
        return this.value == ResultCodes.ACCEPTED;
    }

    public final boolean isTerminal() {
        return this.value == ResultCodes.COMPLETED || this.value == ResultCodes.FAILED;
    }
}
