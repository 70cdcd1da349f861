package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;

public final class NotificationShowTask extends PreferencesTask {

  public static void scheduleShow(final Uri target, final String type, final long timestamp){
    AppServices.getBackgroundExecutor().execute(() -> {
      QueuedItem firebaseBundle = new QueuedItem();
      firebaseBundle.putString("data", target.toString());
      firebaseBundle.putString("type", type);
      firebaseBundle.extras.put("com.opera.android.TIMESTAMP", timestamp);

      new JobRequestBuilder("gcm_facebook_notification_show")
          .setExecutionWindow(1L, 2L).setExtras(firebaseBundle).build().schedule();
    });
  }

  NotificationShowTask(SharedPreferences preferences) {
    super(preferences);
  }

  @Override
  protected final JobResult onRunJob(JobParams params) {
    Context context = AppServices.getAppContext();
    synchronized (preferences) {
      preferences.edit().remove("active_notification_id").apply();
    }

    Uri inputUri = Uri.parse(params.getItem().getString("data"));
    String notificationType = params.getItem().getString("type");

    long timestamp = 0;
    Object extra = params.getItem().extras.get("com.opera.android.TIMESTAMP");
    if(extra instanceof Long){
      timestamp = (long) extra;
    }

    Intent intent = IntentUtils.newBrowserIntent(context, IntentOrigin.FACEBOOK);
    intent.setData(inputUri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);

    long ageInMillis = 0;
    if (timestamp != 0) {
      ageInMillis = SystemClock.uptimeMillis() - timestamp;
    }
    EventBus.postToMainThread(
        new ViewSpec(ViewEventType.TAP, ChannelIds.FACEBOOK, ageInMillis));
    EventBus.postToMainThread(new RequestConfigBuilder(Token.OPENED,
        PushSource.FACEBOOK).setTag(notificationType).setTimeout(ageInMillis).params);

    // Clear the count matching the opened notification to keep the bar consistent.
    FacebookNotificationBar notificationBar = AppServices.getFacebookNotificationBar();
    if (FacebookNotificationBar.isLoggedIn() && notificationType != null) {
      switch (notificationType) {
      case "friend":
        notificationBar.clearCount(R.id.notification_icon_requests);
        break;
      case "msg":
        notificationBar.clearCount(R.id.notification_icon_messages);
        break;
      case "close_friend_activity":
      case "group_activity":
        notificationBar.clearCount(R.id.notification_icon_feed);
        break;
      default:
        notificationBar.clearCount(R.id.notification_icon_notifications);
        break;
      }
    }
    return JobResult.SUCCESS;
  }
}
