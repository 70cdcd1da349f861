package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.android.notifications.FacebookNotificationBroadcastReceiver;

import java.util.Arrays;
import java.util.Locale;

public final class FacebookNotificationBar implements PriorityListener {
  static final int[] BUTTON_IDS = {
      R.id.notification_icon_text,
      R.id.notification_icon_feed,
      R.id.notification_icon_requests,
      R.id.notification_icon_messages,
      R.id.notification_icon_notifications,
      R.id.notification_icon_gear,
  };

  private final Runnable refreshTask;
  private final Handler handler;

  private final LruCache<Integer, Bitmap> bitmapCache =
      new LruCache<Integer, Bitmap>(BUTTON_IDS.length);

  {
    PriorityDispatcher.getInstance().addListener(this);

    HandlerThread updateBarThread = new HandlerThread("UpdateBarThread");
    updateBarThread.start();
    handler = new Handler(updateBarThread.getLooper());

    refreshTask = new Runnable() {
      @Override
      public void run() {
        final Context context = AppServices.getAppContext();

        MainThread.release();

        boolean loggedIn = isLoggedIn();
        final RemoteViews views = new RemoteViews(context.getPackageName(),
            R.layout.notification_bar);
        boolean hasFeed = false;
        boolean hasRequests = false;
        boolean hasMessages = false;
        boolean hasNotifications = false;
        if (loggedIn) {
          hasFeed = setCountText(views, R.id.notification_icon_feed);
          hasRequests = setCountText(views, R.id.notification_icon_requests);
          hasMessages = setCountText(views, R.id.notification_icon_messages);
          hasNotifications = setCountText(views, R.id.notification_icon_notifications);
        }

        views.setViewVisibility(R.id.notification_icon_feed_count, hasFeed ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.notification_icon_requests_count, hasRequests ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.notification_icon_messages_count, hasMessages ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.notification_icon_notifications_count, hasNotifications ? View.VISIBLE : View.GONE);

        final boolean hasFeedIcon = hasFeed;
        final boolean hasRequestsIcon = hasRequests;
        final boolean hasMessagesIcon = hasMessages;
        final boolean hasNotificationsIcon = hasNotifications;

        updateButtonBitmaps(new BitmapTarget() {
          @Override
          public void setBitmap(int viewId, Bitmap bitmap) {
            views.setImageViewBitmap(viewId, bitmap);
          }
        }, context, hasFeedIcon, hasRequestsIcon, hasMessagesIcon, hasNotificationsIcon);

        for (int id : BUTTON_IDS) {
          Intent intent = new Intent(context, FacebookNotificationBroadcastReceiver.class);
          intent.setAction("notification.bar.button.click");
          intent.putExtra("button_type", id);
          views.setOnClickPendingIntent(id,
              PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        }

        NotificationParams builder = new NotificationParams(context, NotificationChannels.FACEBOOK.channelId)
            .setSmallIcon(R.drawable.ic_stat_notify_generic);
        builder.category = "social";
        builder = builder.setContent(views);
        builder.priority = Notification.PRIORITY_MIN;
        builder.visibility = Notification.VISIBILITY_SECRET;
        builder = builder.setAutoCancel(false);
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        try {
          NotificationManager notificationManager =
              (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
          notificationManager.notify("FacebookNotificationBar", 0, builder.build());
        } catch (RuntimeException e) {
          ExceptionReport.report("FB_BAR", e);
        }
      }
    };
  }

  final void incrementCount(String type, String profileIconPath) {
    String countKey = null;
    String profileIconPathKey = null;
    switch(type){
        case "close_friend_activity":
            countKey = "feed_count";
            profileIconPathKey = "feed_profile_icon_path";
            break;
        case "group_activity":
            countKey = "feed_count";
            break;
        case "friend":
            countKey = "friend_request_count";
            break;
        case "msg":
            countKey = "msg_count";
            profileIconPathKey = "msg_profile_icon_path";
            break;
        default:
            countKey = "notifications_count";
            break;
    }

    int count = getPreferences().getInt(countKey, 0);
    ++count;
    if (count <= 99) {
      getPreferences().edit().putInt(countKey, count).apply();
    }

    SharedPreferences preferences = getPreferences();
    if(profileIconPathKey != null && !TextUtils.equals(preferences.getString(profileIconPathKey, null), profileIconPath)) {
       preferences.edit().putString(profileIconPathKey, profileIconPath).apply();
    }

    if (isEnabled()) {
      postUpdate();
    }
  }

  private static String stripExtension(String segment) {
    int index = segment.lastIndexOf('.');
    if (index >= 0) {
      segment = segment.substring(0, index);
    }
    return segment;
  }

  private void handleSoftParam(String url) {
    String soft = Uri.parse(url).getQueryParameter("soft");
    if (soft != null) {
      if (soft.equals("messages")) {
        clearCount(R.id.notification_icon_messages);
      } else if (soft.equals("notifications")) {
        clearCount(R.id.notification_icon_notifications);
      } else if (soft.equals("requests")) {
        clearCount(R.id.notification_icon_requests);
      }
    } else {
      clearCount(R.id.notification_icon_feed);
    }
  }

  final void handleUrl(String url) {
    final String[] segments = StringUtils.splitPath(url);
    if (segments.length <= 0) {
      return;
    }
    if (segments.length == 1) {
      handleSoftParam(url);
      return;
    }
    final String segment1 = stripExtension(segments[1]);
    if (segment1.equals("home")) {
      handleSoftParam(url);
    } else if (segment1.equals("messages")) {
      clearCount(R.id.notification_icon_messages);
    } else if (segment1.equals("notifications")) {
      clearCount(R.id.notification_icon_notifications);
    } else if (segments.length >= 4
        && segments[1].equals("friends") && segments[2].equals("center")) {
      String segment3 = stripExtension(segments[3]);
      if (segment3.equals("requests") || segment3.equals("mbasic")) {
        clearCount(R.id.notification_icon_requests);
      }
    }
  }

  private static String getIconPathKey(int viewId){
      String pathKey = null;

      switch(viewId){
          case R.id.notification_icon_feed:
              pathKey = "feed_profile_icon_path";
              break;
          case R.id.notification_icon_messages:
              pathKey = "msg_profile_icon_path";
              break;
      }

      return pathKey;
  }

  final void clearCount(int viewId) {
    if (isLoggedIn()) {
      SharedPreferences prefs = getPreferences();

      String prefKey = getCountKey(viewId);
      if (prefKey != null) {
        prefs.edit().remove(prefKey).apply();
      }

      String prefKeyPath = getIconPathKey(viewId);
      if(prefKeyPath != null){
        prefs.edit().remove(prefKeyPath).apply();
      }

      if (isEnabled()) {
        postUpdate();
      }
    }
  }

  public static void clearAll() {
    getPreferences().edit()
        .remove("friend_request_count")
        .remove("msg_count")
        .remove("feed_count")
        .remove("notifications_count")
        .remove("feed_profile_icon_path")
        .remove("msg_profile_icon_path")
        .apply();
  }

  /**
   * After a Facebook login change: another account (or none) drops the old counts and icons, and
   * an enabled bar records the new login and is redrawn.
   */
  public static void syncWithAccount(Context context) {
    SharedPreferences prefs = getPreferences();
    if (prefs.getLong("user", 0) != IoUtils.getUserId()) {
      clearAll();
      prefs.edit().remove("login").apply();
    }
    if (isEnabled()) {
      AppServices.getFacebookNotificationBar().applyEnabledState(true);
    }
  }

  public final void recordLoginState() {
    // Record the login state in shared preferences once.
    SharedPreferences prefs = getPreferences();
    if (!prefs.contains("login")) {
      prefs.edit().putBoolean("login", isLoggedIn()).putLong("user", IoUtils.getUserId()).apply();
    }

    postUpdate();
  }

  private static String getCountKey(int viewId) {
    String prefKey = null;

    switch (viewId) {
    case R.id.notification_icon_feed:
      prefKey = "feed_count";
      break;
    case R.id.notification_icon_requests:
      prefKey = "friend_request_count";
      break;
    case R.id.notification_icon_messages:
      prefKey = "msg_count";
      break;
    case R.id.notification_icon_notifications:
      prefKey = "notifications_count";
      break;
    }

    return prefKey;
  }

  private static boolean setCountText(RemoteViews views, int itemID) {
    int countViewID = 0;
    switch (itemID) {
    case R.id.notification_icon_feed:
      countViewID = R.id.notification_icon_feed_count;
      break;
    case R.id.notification_icon_requests:
      countViewID = R.id.notification_icon_requests_count;
      break;
    case R.id.notification_icon_messages:
      countViewID = R.id.notification_icon_messages_count;
      break;
    case R.id.notification_icon_notifications:
      countViewID = R.id.notification_icon_notifications_count;
      break;
    }

    boolean hasCount = false;
    String countKey = getCountKey(itemID);
    if (countKey != null) {
      int count = getPreferences().getInt(countKey, 0);
      if (count > 0) {
        views.setTextViewText(countViewID, String.format(Locale.US, "%d", count));
        hasCount = true;
      }
    }
    return hasCount;
  }

  public final void postUpdate() {
    handler.removeCallbacks(refreshTask);
    handler.post(refreshTask);
  }

  final void updateButtonBitmaps(BitmapTarget targetView, Context context,
      boolean hasFeedCount, boolean hasRequestsCount,
      boolean hasMessagesCount, boolean hasNotificationsCount) {
    for (int viewId : BUTTON_IDS) {
      boolean enabled;
      switch (viewId) {
      case R.id.notification_icon_feed:
        enabled = hasFeedCount;
        break;
      case R.id.notification_icon_requests:
        enabled = hasRequestsCount;
        break;
      case R.id.notification_icon_messages:
        enabled = hasMessagesCount;
        break;
      case R.id.notification_icon_notifications:
        enabled = hasNotificationsCount;
        break;
      case R.id.notification_icon_text:
      case R.id.notification_icon_gear:
        enabled = true;
        break;
      default:
        return;
      }

      int targetViewId;
      switch (viewId) {
      case R.id.notification_icon_feed:
        targetViewId = R.id.notification_icon_feed_button;
        break;
      case R.id.notification_icon_requests:
        targetViewId = R.id.notification_icon_requests_button;
        break;
      case R.id.notification_icon_messages:
        targetViewId = R.id.notification_icon_messages_button;
        break;
      case R.id.notification_icon_notifications:
        targetViewId = R.id.notification_icon_notifications_button;
        break;
      case R.id.notification_icon_text:
        targetViewId = R.id.notification_icon_text_button;
        break;
      case R.id.notification_icon_gear:
        targetViewId = R.id.notification_icon_gear_button;
        break;
      default:
        continue;
      }

      Bitmap bitmap = null;
      if (enabled) {
        String profileIconPathKey = getIconPathKey(viewId);
        if(profileIconPathKey != null){

          String profileIconPath = getPreferences().getString(profileIconPathKey, null);
          if(!TextUtils.isEmpty(profileIconPath)){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap initialBitmap = BitmapFactory.decodeFile(profileIconPath, options);
            if(initialBitmap != null) {
                bitmap = CanvasUtils.createThumbnail(context.getResources().getDimensionPixelSize(R.dimen.abc_tooltip_margin) / 2, initialBitmap, initialBitmap.getWidth(), initialBitmap.getHeight());
                //Clean up now.
                initialBitmap.recycle();
            }
          }
        }
      }

      if (bitmap == null) {
        int resourceId = 0;
        int colorId = enabled ? R.color.facebook_light : R.color.black38;
        switch (viewId) {
        case R.id.notification_icon_feed:
          resourceId = R.drawable.ic_homepage;
          break;
        case R.id.notification_icon_requests:
          resourceId = R.drawable.ic_requests;
          break;
        case R.id.notification_icon_messages:
          resourceId = R.drawable.ic_message;
          break;
        case R.id.notification_icon_notifications:
          resourceId = R.drawable.ic_notifications;
          break;
        case R.id.notification_icon_text:
          resourceId = R.drawable.ic_new_news;
          break;
        case R.id.notification_icon_gear:
          resourceId = R.drawable.ic_settings;
          colorId = R.color.notification_bar_settings_icon;
          break;
        }

        if (resourceId != 0) {
          int hashKey = Arrays.hashCode(new int[]{resourceId, colorId});
          bitmap = bitmapCache.get(hashKey);
          if (bitmap == null) {
            Drawable drawable = new TintableDrawable(ResourceUtils.getDrawable(context, resourceId));
            ((TintableDrawable) drawable).setTintList(
                ResourceUtils.getColorStateList(context, colorId));
            bitmap = BufferUtils.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (bitmap != null) {
              bitmapCache.put(hashKey, bitmap);
            }
          }
        }
      }

      targetView.setBitmap(targetViewId, bitmap);
    }
  }

  /** Shows the bar's buttons in a preview (the settings panel's copy of the bar) through the filter. */
  static void applyFilterToView(final View view, final ColorFilter filter) {
    FacebookNotificationBar bar = AppServices.getFacebookNotificationBar();
    bar.updateButtonBitmaps(new IconColorTarget(bar, view, filter), view.getContext(), true, true, true, true);
  }

  final void setEnabled(boolean enabled) {
    if (isEnabled() != enabled) {
      getPreferences().edit().putBoolean("enabled", enabled).apply();
      applyEnabledState(enabled);
    }
  }

  final void applyEnabledState(boolean enabled) {
    AppServices.getFacebookPushManager().syncRegistration();

    Context context = AppServices.getAppContext();
    if (!enabled) {
      handler.removeCallbacks(refreshTask);
      NotificationManager notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancel("FacebookNotificationBar", 0);
      bitmapCache.evictAll();
    } else {
      if (FacebookPushManager.isPushRegistered()) {
        recordLoginState();
      }
    }
  }

  public static boolean isEnabled() {
    SharedPreferences prefs = getPreferences();
    return prefs.getBoolean("enabled",
        prefs.getBoolean("default_enabled", false));
  }

  public static SharedPreferences getPreferences() {
    return AppServices.getSharedPreferences(PrefsKey.FACEBOOK_NOTIFICATION_BAR);
  }

  public static boolean isLoggedIn() {
    return IoUtils.getUserId() != 0;
  }

  @Override
  public final void onPriority(Priority5 priority, boolean wasSet, boolean manual) {
    bitmapCache.evictAll();
  }
}
