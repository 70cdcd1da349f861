package unnamed;

/**
 * The values a ResultCode carries: how the first-run install and the region's ad consent ended.
 */
public final class ResultCodes {
    public static final int OK = 1;
    public static final int DONE = 2;
    public static final int ACCEPTED = 3;
    public static final int DECLINED = 4;
    public static final int COMPLETED = 5;
    public static final int FAILED = 6;

    private ResultCodes() {
    }
}
