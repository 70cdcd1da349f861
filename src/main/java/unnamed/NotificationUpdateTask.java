package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.support.v4.app.NotificationCompat;
import android.util.LruCache;

import com.opera.android.notifications.FacebookNotificationBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUpdateTask extends KeyedJob {
  private static final String TAG = NotificationUpdateTask.class.getSimpleName();

  public static void updateNotification(String contents) {
    scheduleUpdate(contents, null);
  }

  static void scheduleUpdate(String contents, String pathToBig) {
    QueuedItem firebaseBundle = new QueuedItem();
    firebaseBundle.putString("notification", contents);
    firebaseBundle.putString("thumbnail_path", pathToBig);
    enqueue("gcm_facebook_notification_update", firebaseBundle, new PendingJobDumper());
  }

  private final SharedPreferences preferences;
  private final LruCache<String, String> pushIdCache;

  NotificationUpdateTask(SharedPreferences preferences, LruCache<String, String> pushIdCache) {
    this.preferences = preferences;
    this.pushIdCache = pushIdCache;
  }

  @Override
  public final void onItem(QueuedItem firebaseBundle, int position, int size) {
    boolean hasNext = position < size - 1;
    String notificationContent = firebaseBundle.getString("notification");

    try {
      Context context =  AppServices.getAppContext();
      String overrideThumbnail = firebaseBundle.getString("thumbnail_path");

      JSONObject jsonObject = new JSONObject(notificationContent);

      String activeID;
      synchronized (preferences) {
        activeID = preferences.getString("active_notification_id", "");
      }

      // Skip messages already seen, unless they are the active one.
      String messageID = jsonObject.getString("PushNotifID");
      boolean sameAsActive = messageID.equals(activeID);
      if (sameAsActive || pushIdCache.put(messageID, messageID) == null) {
        long uid = jsonObject.getLong("target_uid");
        String type = jsonObject.getString("type");
        // System messages have no target user; all others need one.
        if ("system_msg_opr".equals(type) ? uid == 0 : uid != 0) {

          // Messages without a downloaded thumbnail are deferred while more are queued.
          boolean waiting = hasNext && overrideThumbnail == null;

          AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATIONS).edit()
              .putLong("last_message_time", System.currentTimeMillis()).apply();

          boolean isTarget = false;
          if (IoUtils.areNotificationsEnabled()) {
            if (uid == 0) {
              isTarget = true;
            } else if (IoUtils.getUserId() == uid) { // Check notification is for the current user.
              isTarget = true;
            }
          }

          if (!isTarget || (waiting && !sameAsActive)) {
            // Only update the notification bar counts.
            AppServices.getFacebookNotificationBar().incrementCount(type, null);

          } else {
            long timestamp = jsonObject.getLong("time") * 1000;

            String linkString = jsonObject.getString("href");
            Uri link = StringUtils.resolveUrl("https://m.facebook.com/", Uri.parse(linkString));

            String largeIconUrl = jsonObject.getString("atm");

            String largeIconPath;
            boolean fetchFailed = false;
            if (!TextUtils.isEmpty(largeIconUrl) && overrideThumbnail == null) {
              largeIconPath = ThumbnailDownloader.fetch(notificationContent, largeIconUrl);
              if (largeIconPath == null) {
                pushIdCache.remove(messageID); // Fail, so cache entry should clear.
                fetchFailed = true;
              }
            } else {
              largeIconPath = overrideThumbnail;
            }

            if (!fetchFailed) {
              if (!sameAsActive) {
                EventBus.postToMainThread(
                    new ViewSpec(ViewEventType.ADD,
                        ChannelIds.FACEBOOK));
                EventBus.postToMainThread(new RequestConfigBuilder(Token.DISPLAY,
                    PushSource.FACEBOOK).setTag(type).params);

                AppServices.getFacebookNotificationBar().incrementCount(type, largeIconPath);
              }

              // Only the first notification gets all defaults; later ones may only vibrate.
              boolean visible = TextUtils.isEmpty(activeID);
              Intent showIntent = new Intent(context, FacebookNotificationBroadcastReceiver.class);
              showIntent.putExtra("com.opera.android.TIMESTAMP",
                      SystemClock.uptimeMillis());
              showIntent.putExtra("type",
                      type);
              showIntent.setAction("opera.notification.show");
              showIntent.setData(link);
              PendingIntent showPendingIntent = PendingIntent.getBroadcast(context, 0, showIntent,
                      PendingIntent.FLAG_ONE_SHOT);

              Intent swipeIntent = new Intent(context, FacebookNotificationBroadcastReceiver.class);
              swipeIntent.setAction("opera.notification.deleted");
              PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(
                      context, 0, swipeIntent, PendingIntent.FLAG_ONE_SHOT);

              NotificationParams builder = new NotificationParams(context, NotificationChannels.FACEBOOK.channelId);
              if (!sameAsActive) {
                int defaults = visible ? Notification.DEFAULT_ALL : Notification.DEFAULT_VIBRATE;
                boolean vibrate = IoUtils.isVibrationEnabled();
                if (!vibrate) {
                  defaults &= ~Notification.DEFAULT_VIBRATE;
                }
                builder.setDefaults(defaults);
              }
              builder = builder.setSmallIcon(R.drawable.ic_stat_notify_generic);
              builder.category = "social";
              String title = context.getString(R.string.facebook_gcm_notification_title_format,
                  context.getString(R.string.app_name));
              builder = builder.setContentTitle(title);
              builder.contentIntent = showPendingIntent;
              builder.setDeleteIntent(dismissPendingIntent)
              .setContentText(jsonObject.getString("message"))
              .setAutoCancel(true).setWhen(timestamp)
              .setStyle(new NotificationCompat.BigTextStyle().bigText(jsonObject.getString("message")));

              if (!TextUtils.isEmpty(largeIconPath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap initialBitmap = BitmapFactory.decodeFile(largeIconPath, options);
                Bitmap finalBitmap = null;
                if(initialBitmap != null) {
                  finalBitmap = BufferUtils.scaleBitmap(initialBitmap,
                          context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                          context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height));
                }

                builder.largeIcon = finalBitmap == null ? initialBitmap : finalBitmap;
              }

              synchronized (preferences) {
                preferences.edit().putString("active_notification_id", messageID).apply();
              }

              try {
                NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(TAG, 0, builder.build());
              } catch (RuntimeException e) {
                ExceptionReport.report("FB", e);
              }
            }
          }
        }
      }
    } catch (JSONException e) {
      Log.e(TAG, "Invalid JSON in Facebook GCM message", e);
    }

    SharedPreferences prefs = preferences;
    LruCache<String, String> cache = pushIdCache;
    synchronized (prefs) {
      IoUtils.putStrings(prefs.edit(), "dup", cache.snapshot().values()).apply();
    }
  }
}
