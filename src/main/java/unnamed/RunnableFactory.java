package unnamed;

/**
 * Makes the runnable that loads (more of) a feed; the runnable reports to the callback whether the
 * load worked.
 */
public interface RunnableFactory {
    Runnable createRunnable(ResultCallback<Boolean> callback);
}
