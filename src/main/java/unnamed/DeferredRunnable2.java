package unnamed;

/**
 * Posts itself to EventBus when run, so subscribers receive this instance.
 */
public class DeferredRunnable2 implements Runnable {
    private DeferredRunnable2() {
    }

    @Override
    public void run() {
        EventBus.post(this);
    }
}
