package unnamed;

/**
 * Receives the current progress value, then a finish signal.
 */
public abstract interface ProgressListener7
{
    public abstract void onFinish();

    public abstract void onProgress(int current);
}
