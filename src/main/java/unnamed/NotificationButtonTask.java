package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.NotificationButtonEvent.Mode;

public class NotificationButtonTask extends GuardedJob {

  NotificationButtonTask() {
  }

  public static void sendButtonClick(final int buttonId) {
    AppServices.getBackgroundExecutor().execute(() -> {
      QueuedItem item = new QueuedItem();
      item.extras.put("button_type", buttonId);
      new JobRequestBuilder("gcm_facebook_notification_button_click").startNow().setExtras(item).build().schedule();
    });
  }

  @Override
  protected final JobResult doWork(JobParams params) {
    final FacebookNotificationBar notificationBar = AppServices.getFacebookNotificationBar();

    Context context = AppServices.getAppContext();

    QueuedItem firebaseBundle = params.getItem();
    Object extra = firebaseBundle.extras.get("button_type");
    int buttonType;
    if(extra instanceof Integer){
      buttonType = (int) extra;
    } else {
      buttonType = -1;
    }

    if (!FacebookNotificationBar.isEnabled()) {
      return JobResult.SUCCESS;
    }

    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    String url = null;
    Mode mode;
    switch (buttonType) {
    case R.id.notification_icon_text:
      url = "https://m.facebook.com";
      mode = Mode.TEXT;
      break;

    case R.id.notification_icon_feed:
      url = "https://m.facebook.com";
      mode = Mode.FEED;
      break;

    case R.id.notification_icon_requests:
      url = "https://m.facebook.com/friends/center/requests";
      mode = Mode.REQUESTS;
      break;

    case R.id.notification_icon_messages:
      url = "https://m.facebook.com/messages";
      mode = Mode.MESSAGES;
      break;

    case R.id.notification_icon_notifications:
      url = "https://m.facebook.com/notifications";
      mode = Mode.NOTIFICATIONS;
      break;

    case R.id.notification_icon_gear:
      Intent settingsIntent = IntentUtils.newBrowserIntent(context, IntentOrigin.FACEBOOK)
          .setAction("com.opera.android.action.SHOW_UI")
          .putExtra("com.opera.android.extra.SHOW_UI_ID", 15)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      context.startActivity(settingsIntent);

      mode = Mode.SETTINGS;
      break;

    default:
      return JobResult.SUCCESS;
    }

    if (url != null) {
      Intent facebookIntent =
          IntentUtils.newBrowserIntent(context, IntentOrigin.FACEBOOK)
          .setData(Uri.parse(url))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(facebookIntent);
    }

    boolean clear = false;
    switch (buttonType) {
    case R.id.notification_icon_feed:
    case R.id.notification_icon_requests:
    case R.id.notification_icon_messages:
    case R.id.notification_icon_notifications:
      clear = true;
      break;
    }
    if (clear) {
      notificationBar.clearCount(buttonType);
    }

    final Mode finalMode = mode;
    EventBus.postToMainThread(new NotificationButtonEvent(finalMode));
    return JobResult.SUCCESS;
  }
}
