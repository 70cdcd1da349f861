package unnamed;

/**
 * Posts its payload to EventBus when run.
 */
public class PayloadAction implements Action {
    private final Object payload;

    public PayloadAction(Object obj) {
        this.payload = obj;
    }

    @Override
    public void run() {
        EventBus.post(this.payload);
    }
}
