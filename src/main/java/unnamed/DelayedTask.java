package unnamed;

/**
 * Wraps a Runnable with its required flags and a delay in milliseconds. A delay of 0 runs the task
 * inside the scheduler's message.
 */
final class DelayedTask implements Runnable
{

  public Runnable task;
  public int requiredFlags;
  public int delayMillis;

  private DelayedTask(Runnable paramRunnable, int paramInt)
  {
    this.task = paramRunnable;
    this.requiredFlags = paramInt;
  }

  public DelayedTask(Runnable paramRunnable, int paramInt1, int paramInt2)
  {
    this(paramRunnable, paramInt1);
    this.delayMillis = paramInt2;
  }

  @Override
  public final void run()
  {
    this.task.run();
  }
}
