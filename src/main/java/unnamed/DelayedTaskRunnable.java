/*
 * Calls the task's execute only while it is pending, clearing the flag first so repeated runs
 * execute it once.
 */
package unnamed;

final class DelayedTaskRunnable implements Runnable
{
    final DelayedAction task;

    DelayedTaskRunnable(DelayedAction task)
    {
        this.task = task;
    }


	@Override
	public final void run() 
    {		
        if(task.pending)
        {
            task.pending = false;
            task.execute();
        }
	}

    
}
