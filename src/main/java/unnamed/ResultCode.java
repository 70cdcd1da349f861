package unnamed;

public class ResultCode {
    public final int value;

    private ResultCode(int value) {
        this.value = value;
    }

    /**
     * The byte argument is ignored.
     */
    public ResultCode(int value, byte b) {
        this(value);
    }

    /**
     * Only COMPLETED and FAILED count as terminal; every other value is not.
     */
    public final boolean isTerminal() {
        return this.value == ResultCodes.COMPLETED || this.value == ResultCodes.FAILED;
    }
}
