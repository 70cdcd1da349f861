package unnamed;

/**
 * Posts the wrapped object to EventBus every time it is run.
 */
public class TargetCommand implements Action {
    private final Object object;

    public TargetCommand(Object event) {
        this.object = event;
    }

    @Override
    public void run() {
        EventBus.post(this.object);
    }
}
