package unnamed;

/**
 * Runs the callbacks waiting in it, each once.
 */
public interface RunOnceDispatcher {
    void runAll();
}
