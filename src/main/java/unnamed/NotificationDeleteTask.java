package unnamed;

import android.content.SharedPreferences;

public final class NotificationDeleteTask extends PreferencesTask {

  public static void scheduleDelete(){
    AppServices.getBackgroundExecutor().execute(() ->
        new JobRequestBuilder("gcm_facebook_notification_delete").setExecutionWindow(1L, 2L).build().schedule());
  }

  NotificationDeleteTask(SharedPreferences preferences) {
    super(preferences);
  }

  @Override
  protected final JobResult onRunJob(JobParams params) {
    synchronized (preferences){
      preferences.edit().remove("active_notification_id").apply();
    }
    return JobResult.SUCCESS;
  }
}
