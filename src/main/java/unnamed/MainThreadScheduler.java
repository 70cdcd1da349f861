/*
 * Runs runnables on the handler's thread once the flag bits they need are set. Flags only build up
 * through setFlags. A task whose flags already match goes to the ready list; any other task waits
 * until a later setFlags covers it. One message with what equal to 1 drains the ready list in
 * slices of about 10 ms, handing delayed tasks to the handler and running the rest inline. Every
 * access to the lists and flags holds the class lock, including the accesses inside handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class MainThreadScheduler implements Handler.Callback
{

  /**
   * Every static method acts on this one instance. new Handler(this) binds to the looper of the
   * thread that loads the class.
   */
  private static MainThreadScheduler instance = new MainThreadScheduler();
  private final Handler handler;
  private final List<DelayedTask> readyTasks;
  private final List<DelayedTask> waitingTasks;
  /**
   * Bits are only ever ORed in; nothing here clears them.
   */
  private int flags;

  public MainThreadScheduler()
  {
    this.waitingTasks = new LinkedList<>();
    this.readyTasks = new LinkedList<>();
    this.handler = new Handler(this);
  }

  public static synchronized String getFlagsBinary()
  {
    return Integer.toBinaryString(instance.flags);
  }

  public static synchronized void setFlags(int newFlags)
  {
    MainThread.prepare();
    MainThreadScheduler scheduler = instance;
    int oldFlags = scheduler.flags;
    // Example: flags 0b01 and setFlags(0b10) give 0b11; a waiting task that needs 0b11 moves to
    // ready, while one that needs 0b100 keeps waiting.
    scheduler.flags |= newFlags;
    // If no new bit was added, no waiting task can newly match, so the scan is skipped.
    if (oldFlags != scheduler.flags)
    {
      List<DelayedTask> matched = new ArrayList<>();
      Iterator<DelayedTask> iterator = scheduler.waitingTasks.iterator();
      DelayedTask task;
      while (iterator.hasNext())
        if (scheduler.matchesFlags((task = iterator.next()).requiredFlags))
          matched.add(task);
      if (!matched.isEmpty())
      {
        // Moved tasks are appended after the tasks already ready, in the order they were posted.
        scheduler.waitingTasks.removeAll(matched);
        scheduler.readyTasks.addAll(matched);
      }
      scheduler.scheduleReady();
    }
  }

  public static synchronized void cancel(Runnable runnable)
  {
    MainThread.prepare();
    MainThreadScheduler scheduler = instance;
    for (Iterator<DelayedTask> iterator = scheduler.waitingTasks.iterator(); iterator.hasNext(); )
      if (iterator.next().task == runnable)
        iterator.remove();
    for (Iterator<DelayedTask> iterator = scheduler.readyTasks.iterator(); iterator.hasNext(); )
      if (iterator.next().task == runnable)
        iterator.remove();
    // A task already handed to the handler with a delay is queued there as its bare runnable, so
    // it is removed from the handler too; a task that is already running is not stopped.
    scheduler.handler.removeCallbacks(runnable);
  }

  /**
   * Runs the task once all of the given flags have been set.
   */
  public static synchronized void post(Runnable r, int reqFlags)
  {
    MainThread.prepare();
    postDelayed(r, reqFlags, 0);
  }

  /**
   * requiredFlags holds the required flags, and 0 always matches. delayMillis is a delay in
   * milliseconds, counted from when the handler takes the task off the ready list, not from this
   * call.
   */
  public static synchronized void postDelayed(Runnable runnable, int requiredFlags, int delayMillis)
  {
    MainThread.prepare();
    MainThreadScheduler scheduler = instance;
    if (scheduler.matchesFlags(requiredFlags))
    {
      scheduler.readyTasks.add(new DelayedTask(runnable, requiredFlags, delayMillis));
      scheduler.scheduleReady();
      return;
    }
    scheduler.waitingTasks.add(new DelayedTask(runnable, requiredFlags, delayMillis));
  }

  private void scheduleReady()
  {
    // The hasMessages check keeps at most one drain message queued, however many tasks are posted.
    if ((!this.readyTasks.isEmpty()) && (!this.handler.hasMessages(1)))
      this.handler.sendEmptyMessage(1);
  }

  public static synchronized boolean hasFlags(int requiredFlags)
  {
    return instance.matchesFlags(requiredFlags);
  }

  private boolean matchesFlags(int requiredFlags)
  {
    // Matches when every required bit is set, so 0 always matches. Example: required 0b101 matches
    // flags 0b111 but not flags 0b011.
    return (requiredFlags & this.flags) == requiredFlags;
  }

  @Override
  public final boolean handleMessage(Message message)
  {
    boolean result = false;
    if (message.what == 1)
    {
      result = true;
      // Run ready tasks for at most 10 ms per message, then reschedule the rest.
      long deadline = 10L + SystemClock.elapsedRealtime();
      // The deadline is checked only before each task, so one long task can run past it; whatever
      // is left waits for the next message.
      for (DelayedTask task; SystemClock.elapsedRealtime() <= deadline;)
      {
        // Only the removal holds the lock. The task runs outside it, so other threads can post,
        // cancel or set flags while a task runs.
        synchronized (MainThreadScheduler.class)
        {
          if (this.readyTasks.isEmpty())
            break;
          task = this.readyTasks.remove(0);
        }
        Handler h = this.handler;
        // The handler receives the bare runnable, which is why cancel removes callbacks by
        // runnable.
        if (task.delayMillis > 0)
          h.postDelayed(task.task, task.delayMillis);
        else
          task.run();
      }
      synchronized (MainThreadScheduler.class)
      {
        // Queues another drain message if tasks are left after the time slice or were added while
        // tasks ran.
        scheduleReady();
      }
    }
    // Returning false for other codes lets the Handler process those messages itself.
    return result;
  }
}
