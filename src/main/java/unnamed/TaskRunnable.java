package unnamed;

/**
 * Carries either a code with a null payload, or a payload with code 0. Posts itself to EventBus
 * when run.
 */
public class TaskRunnable implements Runnable {
    public final int code;
    public final CategoryType payload;

    public TaskRunnable(int code, byte marker) {
        this(code);
    }

    public TaskRunnable(CategoryType payload, byte marker) {
        this(payload);
    }

    private TaskRunnable(int code) {
        this.code = code;
        this.payload = null;
    }

    private TaskRunnable(CategoryType payload) {
        this.code = 0;
        this.payload = payload;
    }

    @Override
    public void run() {
        EventBus.post(this);
    }
}
