/*
 * Pairs a runnable with the flag bits it waits for and a delay in milliseconds, for
 * MainThreadScheduler's lists; run just forwards to the wrapped task.
 */
package unnamed;

final class DelayedTask implements Runnable
{

  public Runnable task;
  public int requiredFlags;
  public int delayMillis;

  private DelayedTask(Runnable runnable, int flags)
  {
    this.task = runnable;
    this.requiredFlags = flags;
  }

  public DelayedTask(Runnable runnable, int flags, int delay)
  {
    this(runnable, flags);
    this.delayMillis = delay;
  }

  @Override
  public final void run()
  {
    this.task.run();
  }
}
