package unnamed;

/**
 * Posts itself to EventBus2 when run, so subscribers receive this instance.
 */
public class DeferredRunnable2 implements Runnable {
    private DeferredRunnable2() {
    }

    @Override
    public void run() {
        EventBus2.post(this);
    }
}
