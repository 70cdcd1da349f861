package unnamed;

/** A part that works only between start() and stop() (its owner's attached or visible time). */
public abstract class LifecycleComponent {
    public abstract void start();

    public abstract void stop();
}
