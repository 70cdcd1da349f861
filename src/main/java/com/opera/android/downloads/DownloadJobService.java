package com.opera.android.downloads;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import unnamed.AppContext;
import unnamed.DownloadListManager;

/**
 * On N and later, waits for a usable network (unmetered for wifi-only downloads) while downloads
 * are pending, then lets DownloadListManager start them.
 */
@TargetApi(24)
public class DownloadJobService extends JobService {
    static final int JOB_ID = 0x646c;

    public static void schedule(boolean wifiOnly) {
        Context context = AppContext.getContext();
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, DownloadJobService.class))
                .setRequiredNetworkType(wifiOnly ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(false)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    public static void cancel() {
        Context context = AppContext.getContext();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(JOB_ID);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        DownloadListManager.updateDownloadService();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
