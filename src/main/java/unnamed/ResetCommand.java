/*
 * A TargetCommand that posts a RunnableHolder to EventBus before posting its own wrapped event.
 */
package unnamed;

final class ResetCommand extends TargetCommand {

    @Override
    public final void run() {
        EventBus.post(new RunnableHolder());
        super.run();
    }

    private ResetCommand(Object event) {
        super(event);
    }

    ResetCommand(Object event, byte b) {
        this(event);
    }
}
