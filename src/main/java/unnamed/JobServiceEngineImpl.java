/*
 * Connects a scheduled job to the ad service. Starting the job starts the service's processor, and
 * stopping it cancels the current task and marks the service stopped. Work items are dequeued one
 * at a time under a lock, because a stop clears the job parameters concurrently.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.os.IBinder;

final class JobServiceEngineImpl extends JobServiceEngine implements BinderProvider
{
	final AdService service;
	final Object lock = new Object();
	JobParameters jobParams;

	JobServiceEngineImpl(AdService service)
	{
		super(service);
		this.service = service;
	}

	@Override public IBinder getBinder2()
	{
		return getBinder();
	}

	@Override public boolean onStartJob(JobParameters params)
	{
		jobParams = params;
		service.startProcessor(false);
		// True keeps the job running after this method returns.
		return true;
	}

	@Override public boolean onStopJob(JobParameters params)
	{
		if (service.currentTask != null)
		{
			service.currentTask.cancel(service.interruptIfStopped);
		}
		service.stopped = true;
		synchronized (lock)
		{
			jobParams = null;
		}
		return true;
	}

	@Override public IntentSource getBinderHolder()
	{
		JobWorkItem work;
		synchronized (lock)
		{
			if (jobParams == null)
			{
				return null;
			}
			work = jobParams.dequeueWork();
		}

		if (work == null)
		{
			return null;
		}

		// The service's class loader is set so the intent's extras can be unparcelled.
		work.getIntent().setExtrasClassLoader(service.getClassLoader());
		return new JobWorkItemWrapper(this, work);
	}
}
