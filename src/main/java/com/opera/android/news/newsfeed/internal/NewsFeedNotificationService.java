/*
 * Turns push payloads, locally generated candidates and refresh requests into status-bar
 * notifications, one intent at a time on the IntentService worker thread. onHandleIntent
 * dispatches by action: new pushes are validated and given a preload URL, and refresh actions go
 * through handleRefreshIntent, which waits for a LocalNotifications result. Every path ends in
 * showNotificationThen, which loads images, builds RemoteViews for the notification type, and then
 * either posts the notification or stores it in a postponed list while the keyguard hides it. A
 * recurring "news bar" notification is refreshed by an elapsed-realtime alarm whose interval
 * counts only screen-on time, tracked in NotificationPrefs.
 */
package com.opera.android.news.newsfeed.internal;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.opera.android.appboy.AppboyBroadcastReceiver;
import com.opera.mini.android.Browser;
import com.opera.mini.android.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.App;
import unnamed.ActiveNotifications;
import unnamed.ArticleFilterOptions;
import unnamed.ArticleUrls;
import unnamed.BitmapUtils;
import unnamed.ResultCallback;
import unnamed.ContextResources;
import unnamed.DiagnosticLog;
import unnamed.DigestExtras;
import unnamed.DigestItem;
import unnamed.DisplayKind;
import unnamed.DrawableLoader;
import unnamed.DropReason;
import unnamed.ErrorReporter;
import unnamed.EventBus;
import unnamed.FontSupport;
import unnamed.LocalNotifications;
import unnamed.LocalNotificationsRefreshTask;
import unnamed.LocalNotificationsRequestTask;
import unnamed.NewsBackend;
import unnamed.NewsBackends;
import unnamed.NewsBarRefreshEvent;
import unnamed.NewsBarViewBinder;
import unnamed.NewsFeedListener;
import unnamed.NewsFeedSettings;
import unnamed.NewsFeedStore;
import unnamed.NewsNotification;
import unnamed.NotificationBuilder;
import unnamed.NotificationEventBuilder;
import unnamed.NotificationEventType;
import unnamed.NotificationPrefs;
import unnamed.NotificationTarget;
import unnamed.NotificationType;
import unnamed.PushCategory;
import unnamed.PushChannel;
import unnamed.PushIntentData;
import unnamed.PushOrigin;
import unnamed.PushReceivers;
import unnamed.PushStage;
import unnamed.PushStatsEvent;
import unnamed.RefreshEvent;
import unnamed.RefreshSource;
import unnamed.RefreshState;
import unnamed.RefreshedArticles;
import unnamed.RequestCodes;
import unnamed.SeenArticles;
import unnamed.SpanTag;
import unnamed.TaskScheduler;
import unnamed.Threads;
import unnamed.TintableDrawable;
import unnamed.Utils;
import unnamed.WakefulReceiver;

/**
 * IntentService runs onHandleIntent calls one after another on a single worker thread, so the
 * instance fields below are only touched by one call at a time; the static fields are the ones
 * other threads can see, for example through isRefreshing.
 */
public class NewsFeedNotificationService extends IntentService {

	private static final String TAG = NewsFeedNotificationService.class.getSimpleName();

	/**
	 * Action strings matched in onHandleIntent. The refresh, delete and settings actions are also
	 * put on broadcast intents aimed at NewsFeedInternalReceiver from the buttons and delete
	 * intent built in showNotificationThen.
	 */
	private static final String ACTION_REQUEST_LOCAL_NOTIFICATIONS = "com.opera.android.newsfeed.notification.REQUEST_LOCAL_NOTIFICATIONS";
	private static final String ACTION_SHOW_LOCAL_NOTIFICATION = "com.opera.android.newsfeed.notification.SHOW_LOCAL_NOTIFICATION";
	private static final String ACTION_NEW_NOTIFICATION = "com.opera.android.newsfeed.notification.NEW_NOTIFICATION";
	private static final String ACTION_DELETE_NOTIFICATION = "com.opera.android.newsfeed.notification.DELETE_NOTIFICATION";

	/**
	 * These actions drive the news bar and housekeeping: screen-off accounting, resending active
	 * notifications, flushing postponed ones, refresh and click handling, alarm-driven updates and
	 * the settings button.
	 */
	private static final String ACTION_NOTIFY_SCREEN_OFF = "com.opera.android.newsfeed.notification.NOTIFY_SCREEN_OFF";
	private static final String ACTION_RESEND_ACTIVE_NOTIFICATIONS = "com.opera.android.newsfeed.notification.RESEND_ACTIVE_NOTIFICATIONS";
	private static final String ACTION_REFRESH_NOTIFICATION = "com.opera.android.newsfeed.notification.REFRESH_NOTIFICATION";
	private static final String ACTION_HANDLE_POSTPONED_NOTIFICATIONS = "com.opera.android.newsfeed.notification.HANDLE_POSTPONED_NOTIFICATIONS";
	private static final String ACTION_NEWS_BAR_REFRESH_NOTIFICATION = "com.opera.android.newsfeed.notification.NEWS_BAR_REFRESH_NOTIFICATION";
	private static final String ACTION_NOTIFY_NEWS_BAR_NOTIFICATION_CLICKED = "com.opera.android.newsfeed.notification.NOTIFY_NEWS_BAR_NOTIFICATION_CLICKED";
	private static final String ACTION_UPDATE_NEWS_BAR_NOTIFICATION = "com.opera.android.newsfeed.notification.UPDATE_NEWS_BAR_NOTIFICATION";
	private static final String ACTION_NEWS_BAR_OPEN_SETTINGS = "com.opera.android.newsfeed.notification.NEWS_BAR_OPEN_SETTINGS";

	/**
	 * Keys for extras on intents that this class both writes and reads back, for example the
	 * refresh button intent in showNotificationThen, which handleRefreshIntent later reads.
	 */
	private static final String EXTRA_ID = "id";
	private static final String EXTRA_PUSH_INTENT = "push_intent";
	private static final String EXTRA_REFRESH_PRIORITY = "refresh_priority";
	private static final String EXTRA_REFRESH_COUNT = "refresh_count";
	private static final String EXTRA_NEWS_BAR_AUTO_REFRESH = "news_bar_auto_refresh";
	/**
	 * When true on a news bar update intent, handleRefreshIntent skips the interval check and
	 * fetches immediately instead of redisplaying the stored placeholder.
	 */
	private static final String EXTRA_FORCE_RELOAD = "extras_force_reload";

	// copy of the original push extras, carried along by refresh intents
	private static final String EXTRA_ORIGINAL = "extras_original";

	/**
	 * Twenty minutes, or 1,200,000 ms, of accumulated screen-on time. A news bar update that
	 * arrives before this much has passed only redisplays the stored bar and reschedules for the
	 * remainder.
	 */
	private static final long NEWS_BAR_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(20L);
	/**
	 * "1".hashCode() is 49, the same value showNotificationThen uses as the id for a news bar
	 * notification, whose id is "1" (see fromRefresh in handleRefreshIntent). This lets the
	 * disable path cancel the posted bar by tag and id.
	 */
	private static final int NEWS_BAR_NOTIFICATION_ID = "1".hashCode();

	/**
	 * True while a news bar refresh is in progress; it is read from other threads through
	 * isRefreshing.
	 */
	private static final AtomicBoolean refreshing = new AtomicBoolean(false);

	/**
	 * Lazily created and shared by every instance of the service. onDestroy and reset clear it so
	 * the next use creates a fresh one.
	 */
	private static final AtomicReference<LocalNotifications> localNotifications = new AtomicReference<>();

	/**
	 * The intent being handled, kept so clearIntent can pass it to
	 * WakefulReceiver.completeWakefulIntent once handling ends.
	 */
	@Nullable private Intent intent;
	/**
	 * Registered with the news feed at most once, from the delayed task scheduled in onCreate.
	 */
	@Nullable static NewsFeedListener newsFeedListener;
	/**
	 * True only while handlePostponedNotifications runs. It makes refreshed and displayed events
	 * report a non-instant display and sets the "instant" extra to false.
	 */
	private boolean handlingPostponed;
	/**
	 * Null when ActiveNotifications is not supported. In that case the delete and resend actions
	 * do nothing and posted notifications are not recorded.
	 */
	@Nullable private ActiveNotifications deleteHandler;
	/**
	 * Created on first use in isBlocked and then reused for later lookups by this service
	 * instance.
	 */
	@Nullable private SeenArticles articleFilter;

	/**
	 * Intent redelivery asks the system to deliver the last intent again if the process dies
	 * before onHandleIntent returns. The delete handler exists only on platforms where
	 * ActiveNotifications reports support.
	 */
	public NewsFeedNotificationService() {
		super("NewsFeedNotificationService");
		setIntentRedelivery(true);
		if (ActiveNotifications.isSupported()) {
			deleteHandler = new ActiveNotifications(this);
		}
	}

	/**
	 * Maps a refresh state to the reload button icon; NONE and any other state fall through to the
	 * plain reload drawable.
	 */
	private static int getIconResource(@NonNull RefreshState status) {
		int iconResource;
		switch (status) {
			case REFRESHING:
				iconResource = R.drawable.notify_news_feed_reloading;
				break;
			case FAILED:
				iconResource = R.drawable.notify_news_feed_failed;
				break;
			default:
				iconResource = R.drawable.notify_news_feed_reload;
				break;
		}
		return iconResource;
	}

	/**
	 * Renders the general placeholder drawable at its intrinsic size. The rich digest layout uses
	 * it when an item thumbnail could not be loaded.
	 */
	@NonNull
	private static Bitmap getPlaceholderBitmap(@NonNull Context context) {
		final Drawable placeholder = DrawableLoader.load(context, R.string.notification_general_placeholder);
		Bitmap placeholderBitmap = BitmapUtils.fromDrawable(placeholder,
				placeholder.getIntrinsicWidth(),
				placeholder.getIntrinsicHeight());
		return placeholderBitmap;
	}

	/**
	 * The tint is applied only when the loaded drawable is a TintableDrawable; any other drawable
	 * is rendered untinted at its intrinsic size.
	 */
	@NonNull
	private static Bitmap getTintedBitmap(@NonNull Context context, int res, @ColorRes int color) {
		Drawable tintedDrawable = DrawableLoader.load(context, res);
		if (tintedDrawable instanceof TintableDrawable) {
			((TintableDrawable) tintedDrawable).applyTint(ContextResources.getColor(context, color));
		}
		return BitmapUtils.fromDrawable(tintedDrawable,
				tintedDrawable.getIntrinsicWidth(),
				tintedDrawable.getIntrinsicHeight());
	}

	/**
	 * Collapsed layout for main feed, hot topic and discover article notifications. Without image
	 * 0 it shows the bundled big image but hides the expanded image container.
	 */
	@NonNull
	private static RemoteViews createBigPictureViews(@NonNull Context context, @NonNull NewsNotification notification) {
		final String layoutPackage = context.getPackageName();
		final RemoteViews contentViews = new RemoteViews(layoutPackage, R.layout.notify_default_big);

		final boolean hasDefaultBitmap = notification.hasImage(0);
		final Resources resources = context.getResources();
		final Bitmap largeBitmap = hasDefaultBitmap
				? notification.getImage(0) : BitmapFactory.decodeResource(resources, R.drawable.notification_general_big);
		contentViews.setImageViewBitmap(R.id.big_picture, largeBitmap);
		contentViews.setViewVisibility(R.id.expanded_image_container, hasDefaultBitmap ? View.VISIBLE : View.GONE);

		contentViews.setTextViewText(R.id.collapsed_source, Utils.emptyIfNull(notification.text));

		// An empty or null subText hides the refresh-time line instead of leaving a blank row.
		if (TextUtils.isEmpty(notification.subText)) {
			contentViews.setViewVisibility(R.id.news_bar_refresh_time, View.GONE);
		} else {
			contentViews.setTextViewText(R.id.news_bar_refresh_time, notification.subText);
		}

		return contentViews;
	}

	/**
	 * Formats the source name and title with digest_item_format and passes the
	 * <source>...</source> tag pair to Utils.applySpans, so that part gets the DigestSourceText
	 * appearance. A null source name becomes an empty string.
	 */
	@NonNull
	private static CharSequence getSourceText(@NonNull Context context, @NonNull DigestItem item) {
		return Utils.applySpans(context.getString(
				R.string.digest_item_format, Utils.emptyIfNull(item.sourceName), item.title),
				new SpanTag[]{new SpanTag("<source>", "</source>",
						new TextAppearanceSpan(context, R.style.DigestSourceText))});
	}

	/**
	 * Cancels any pending update first, so at most one alarm is armed, and arms a new one only
	 * while the screen is on. ELAPSED_REALTIME does not wake the device. For example, with 300,000
	 * ms already counted, the caller passes 900,000 and the update fires 15 minutes later.
	 */
	private void scheduleNewsBarUpdate(long delay) {
		cancelNewsBarAlarm();

		if (isScreenOn(this)) {
			final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Request code 0 and the same intent as cancelNewsBarAlarm make this the same
			// PendingIntent that the cancel looks up, and FLAG_UPDATE_CURRENT reuses it instead of
			// creating a second one.
			PendingIntent pendingIntent = PendingIntent.getService(this, 0, createUpdateNewsBarIntent(),
					PendingIntent.FLAG_UPDATE_CURRENT);

			alarmManager.set(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + delay,
					pendingIntent);
		}
	}

	/**
	 * With an image, hides the placeholder icon and shows the bitmap. With null, shows the
	 * placeholder icon over the bundled fallback image.
	 */
	private static void setHeaderImage(@NonNull Context context,
	                                   @NonNull RemoteViews contentViews,
	                                   Bitmap image) {
		boolean useBitmap = image != null;

		if (useBitmap) {
			contentViews.setViewVisibility(R.id.placeholder_icon, View.GONE);
			contentViews.setImageViewBitmap(R.id.big_picture, image);
		} else {
			contentViews.setViewVisibility(R.id.placeholder_icon, View.VISIBLE);

			final Drawable placeholderIcon = DrawableLoader.load(context, R.string.notification_image_placeholder);
			Bitmap placeholderImage = BitmapUtils.fromDrawable(placeholderIcon,
					placeholderIcon.getIntrinsicWidth(),
					placeholderIcon.getIntrinsicHeight());

			contentViews.setImageViewBitmap(R.id.placeholder_icon, placeholderImage);
			contentViews.setImageViewResource(R.id.big_picture, R.drawable.notification_image_fallback);
		}
	}

	/**
	 * Handles refresh-button taps, news bar clicks and alarm-driven news bar updates. It shows a
	 * REFRESHING placeholder, blocks this worker thread for a LocalNotifications result, posts
	 * either the refreshed notification or a NONE or FAILED placeholder, and for the news bar arms
	 * the next alarm.
	 */
	private void handleRefreshIntent(@NonNull Intent intent) {
		final String action = intent.getAction();
		final boolean isRefreshClicked = ACTION_NEWS_BAR_REFRESH_NOTIFICATION.equals(action);
		final boolean isClicked = ACTION_NOTIFY_NEWS_BAR_NOTIFICATION_CLICKED.equals(action);
		final boolean isNewsBar = isRefreshClicked || isClicked
				|| ACTION_UPDATE_NEWS_BAR_NOTIFICATION.equals(action);

		// Plain article refreshes always run; the three news bar actions run only while the news
		// bar is enabled, and otherwise the intent is ignored.
		if (!isNewsBar || NotificationPrefs.isNewsBarEnabled()) {
			final boolean isAuto = isNewsBar &&
					intent.getBooleanExtra(EXTRA_NEWS_BAR_AUTO_REFRESH, false);
			int count = intent.getIntExtra(EXTRA_REFRESH_COUNT, 0);
			// A priority carried by a refresh button intent wins. Otherwise news bar notifications
			// default to PRIORITY_MAX and plain refreshes to PRIORITY_DEFAULT.
			int priority = intent.getIntExtra(EXTRA_REFRESH_PRIORITY,
					isNewsBar ? Notification.PRIORITY_MAX : Notification.PRIORITY_DEFAULT);
			// Original push extras carried by the button intent are reused, so every later refresh
			// of the same notification keeps them.
			final Bundle originalExtras = intent.getBundleExtra(EXTRA_ORIGINAL);
			final Bundle extras = originalExtras != null ? originalExtras : new Bundle();

			PushOrigin type = isNewsBar ? PushOrigin.NEWS_BAR : PushOrigin.REFRESH;

			// The news bar starts from the stored placeholder, which may be null. A plain refresh
			// gets a new placeholder with id "_article_refresh", the same id the refreshed
			// notification is given later, so it is replaced in place.
			NewsNotification updatingNotification = isNewsBar
					? NotificationPrefs.getNewsBarPlaceholder(this)
					: new NewsNotification(NotificationType.ARTICLE_REFRESH, PushOrigin.REFRESH, "_article_refresh",
					Notification.FLAG_AUTO_CANCEL, null, null, null, null, null, null, null,
					Utils.copyExtras(extras));
			if (updatingNotification != null) {
				updatingNotification.refreshCount = count;
				updatingNotification.refreshPriority = priority;
			}

			if (isNewsBar) {
				// A click always refreshes. Marking the full interval as elapsed means that if
				// this refresh fails, the next alarm-driven update fetches again instead of only
				// redisplaying.
				if (isRefreshClicked || isClicked) {
					NotificationPrefs.setTimeSinceLastRefresh(NEWS_BAR_REFRESH_INTERVAL);
				} else if (!intent.getBooleanExtra(EXTRA_FORCE_RELOAD, false)) {
					// Folds screen-on time since the last mark into the counter before it is read
					// below.
					updateScreenOffTime();

					long timeSinceLastRefresh = NotificationPrefs.getTimeSinceLastRefresh();

					// Example: with 300,000 ms counted, which is below 1,200,000, the stored bar
					// is shown again and the update is rescheduled for 900,000 ms without
					// fetching. Without a stored placeholder it falls through and fetches.
					if (timeSinceLastRefresh < NEWS_BAR_REFRESH_INTERVAL && updatingNotification != null) {
						showNotification(updatingNotification, true, false);
						scheduleNewsBarUpdate(NEWS_BAR_REFRESH_INTERVAL - timeSinceLastRefresh);
						return;
					}
				}
			}

			// Showing the REFRESHING state first swaps the reload icon and cancels the refresh
			// button intent, so taps do nothing while the fetch runs.
			if (updatingNotification != null) {
				updatingNotification.refreshState = RefreshState.REFRESHING;
				showNotification(updatingNotification, true, false);
			}

			if (isNewsBar) {
				refreshing.set(true);
			}

			// report refresh started
			if (isAuto) {
				EventBus.post(new NewsBarRefreshEvent(null, RefreshEvent.AUTO_REFRESH));
			} else if (isRefreshClicked) {
				EventBus.post(new NewsBarRefreshEvent(RefreshSource.BUTTON, RefreshEvent.MANUAL_REFRESH));
			}

			// Counts this attempt. A non-zero count gives the refreshed notification the shorter
			// REFRESH_IMAGE_TIMEOUT and keeps showNotificationThen from reporting it as a first
			// display.
			count++;
			boolean noResult = false;
			RefreshedArticles result;
			try {
				LocalNotifications localNotifications = getLocalNotifications();
				if (localNotifications != null) {
					// A cached result is used directly. Otherwise the refresh task runs on the UI
					// thread while this worker thread waits at most TIMEOUT_MS. If the wait times
					// out without a failure, the second read may still be null.
					result = LocalNotifications.getCachedResult();
					AtomicBoolean failed = new AtomicBoolean(false);
					if (result == null) {
						// refresh on the UI thread and wait for it here
						ConditionVariable done = new ConditionVariable(false);
						Threads.runOnUiThread(new LocalNotificationsRefreshTask(localNotifications, done, failed));
						done.block(LocalNotifications.TIMEOUT_MS);
						if (failed.get()) {
							// Caught just below: result becomes null while noResult stays false,
							// which shows the FAILED state.
							throw new IOException("push refresh error");
						}
						result = LocalNotifications.getCachedResult();
					}
				} else {
					result = null;
				}
				// No LocalNotifications, or still no result after the wait, counts as "nothing
				// new". That shows the plain NONE icon rather than FAILED.
				noResult = result == null;
			} catch (IOException ignored) {
				result = null;
			}

			if (result != null) {
				EventBus.post(new PushStatsEvent(PushStage.REFRESHED, PushCategory.ARTICLE_REFRESH,
						PushChannel.NEWS, !handlingPostponed));

				// Id "1" for the news bar and "_article_refresh" otherwise, matching the
				// placeholder, so the same tag and id hash replace the placeholder that is already
				// showing.
				final NewsNotification refreshedNotification = NewsNotification.fromRefresh(result,
						NotificationType.ARTICLE_REFRESH, type,
						isNewsBar ? "1" : "_article_refresh", extras, true);

				refreshedNotification.refreshCount = count;
				refreshedNotification.refreshPriority = priority;
				// The runnable runs only after NotificationManager.notify succeeds. It stores the
				// refreshed bar as the new placeholder and restarts the screen-on counter at zero.
				showNotificationThen(refreshedNotification, false, false, !isNewsBar ? null :
						new Runnable() {
							@Override
							public void run() {
								NotificationPrefs.setNewsBarNotification(NewsFeedNotificationService.this,
										refreshedNotification);
								NotificationPrefs.setScreenOffTime(SystemClock.elapsedRealtime());
								NotificationPrefs.setTimeSinceLastRefresh(0L);
							}
						});

				// report notification was displayed
				final NotificationEventBuilder refreshEvent = new NotificationEventBuilder(
						NotificationEventType.REFRESHED, getNotificationTarget(refreshedNotification))
						.setTrackingId(refreshedNotification.trackingId)
						.setRuleId(refreshedNotification.getRuleId());
				// The display kind is set directly on the event the builder holds, before it is
				// posted.
				refreshEvent.event.kind = DisplayKind.REFRESH;
				EventBus.post(refreshEvent
						.setInstant(!handlingPostponed)
						.setFlags(refreshedNotification.flags)
						.event);
			} else {
				if (updatingNotification != null) {
					// Keeps the placeholder on screen with NONE when there was simply no result,
					// and FAILED when the refresh threw.
					updatingNotification.refreshState = noResult ? RefreshState.NONE : RefreshState.FAILED;
					showNotification(updatingNotification, true, false);
				}

				// report failure
				if (isAuto || isRefreshClicked) {
					// Failure is reported only for refreshes that posted a start event above,
					// which are auto updates and button taps.
					EventBus.post(new NewsBarRefreshEvent(null,
							isAuto ? RefreshEvent.AUTO_REFRESH_FAILED : RefreshEvent.MANUAL_REFRESH_FAILED));
				}
			}

			// The news bar is always rescheduled a full interval ahead, whatever the outcome, and
			// the flag is cleared only after that.
			if (isNewsBar) {
				scheduleNewsBarUpdate(NEWS_BAR_REFRESH_INTERVAL);

				refreshing.set(false);
			}
		}
	}

	/**
	 * Renders a preview of the news bar into an ordinary View on the UI thread. It goes through
	 * NewsBarViewBinder calls that mirror the RemoteViews setters used for the real bar, drawing
	 * text as block bars and images dimmed with colorFilter.
	 */
	public static void bindNewsBarPlaceholder(final View view, final ColorFilter colorFilter) {
		Threads.assertOnUiThread();

		// A 1x1 RGB_565 bitmap in the placeholder colour. setImage compares against this exact
		// instance to leave it unfiltered.
		final Bitmap placeholderBitmap = BitmapUtils.createBitmap(new int[]{ContextResources.getColor(view.getContext(),
				R.color.news_bar_placeholder)}, 1, 1, Bitmap.Config.RGB_565);
		final NewsBarViewBinder listener = new NewsBarViewBinder() {
			private final float alpha = 0.38f;

			@Override
			public void setVisibility(int id, int value) {
				view.findViewById(id).setVisibility(value);
			}

			@Override
			public void setText(int id, CharSequence value) {
				final TextView text = (TextView) view.findViewById(id);
				// Uses the upper half block character when the font can draw it, and "="
				// otherwise.
				String textContent = FontSupport.getInstance().canDisplay("\u2580")
						? "\u2580" : "=";
				int textAlpha;
				StringBuilder stringBuilder = new StringBuilder();
				// Empty text becomes 19 blocks with spaces at 5, 9 and 15, giving runs of 5, 3, 5
				// and 3 at alpha 0.38 × 255 = 96. Other text becomes 18 blocks with spaces at 9
				// and 12, giving runs of 9, 2 and 5 at alpha 0.38 × 255 × 0.38 = 36.
				if (value.length() == 0) {
					textAlpha = (int) (alpha * 255.0f);
					stringBuilder.append(Utils.repeat(textContent, 19));
					stringBuilder.setCharAt(5, ' ');
					stringBuilder.setCharAt(9, ' ');
					stringBuilder.setCharAt(15, ' ');
				} else {
					textAlpha = (int) (alpha * 255.0f * alpha);
					stringBuilder.append(Utils.repeat(textContent, 18));
					stringBuilder.setCharAt(9, ' ');
					stringBuilder.setCharAt(12, ' ');
				}
				text.setText(stringBuilder.toString());
				text.setTextColor(text.getTextColors().withAlpha(textAlpha));
			}

			@Override
			public void setImage(int id, Bitmap bitmap) {
				final ImageView image = (ImageView) view.findViewById(id);
				// The placeholder bitmap is drawn as it is; any other image gets the colour filter
				// and 0.38 alpha.
				if (bitmap != placeholderBitmap) {
					image.setColorFilter(colorFilter);
					image.setAlpha(alpha);
				}
				image.setImageBitmap(bitmap);
			}

			@Override
			public void setReloadIcon(int id) {
				// The id parameter carries the drawable resource from getIconResource; the view is
				// always looked up as R.id.refresh_button.
				final ImageView icon = (ImageView) view.findViewById(R.id.refresh_button);
				icon.setColorFilter(colorFilter);
				icon.setAlpha(alpha);
				icon.setImageResource(id);
			}
		};

		// Follows the same steps as createNewsBarViews and setHeaderImage, using the placeholder.
		// Because placeholderBitmap is not null, the picture is visible and the placeholder icon
		// is gone.
		listener.setVisibility(R.id.news_bar_layout, View.VISIBLE);
		listener.setImage(R.id.big_picture, placeholderBitmap);
		listener.setVisibility(R.id.big_picture, placeholderBitmap != null ? View.VISIBLE : View.GONE);
		listener.setVisibility(R.id.expanded_image_container, placeholderBitmap != null ? View.VISIBLE : View.GONE);
		listener.setVisibility(R.id.placeholder_icon, placeholderBitmap != null ? View.GONE : View.VISIBLE);
		// An empty source text draws the four-run bar.
		listener.setText(R.id.collapsed_source, Utils.emptyIfNull(""));
		if (TextUtils.isEmpty(" ")) {
			listener.setVisibility(R.id.news_bar_refresh_time, View.GONE);
		} else {
			// A single space is non-empty, so the refresh-time line draws the three-run bar.
			listener.setText(R.id.news_bar_refresh_time, " ");
		}

		final RefreshState refreshStatus = RefreshState.NONE;
		listener.setVisibility(R.id.refresh_button, View.VISIBLE);
		listener.setReloadIcon(getIconResource(refreshStatus));

		// The expanded container is hidden again after being shown above, so the preview ends with
		// it gone.
		listener.setVisibility(R.id.expanded_image_container, View.GONE);
		listener.setImage(R.id.settings_button, getTintedBitmap(
				view.getContext(), R.string.news_bar_settings_icon, R.color.white));

		// The header width is set from the notification_image_height dimension, and requestLayout
		// applies the change.
		int width = view.getContext().getResources().getDimensionPixelSize(R.dimen.notification_image_height);
		View containerHeader = view.findViewById(R.id.big_picture_header);
		containerHeader.getLayoutParams().width = width;
		containerHeader.requestLayout();
	}

	/**
	 * Shows the notification with no follow-up action.
	 */
	private void showNotification(NewsNotification notification, boolean doReport, boolean localPush) {
		showNotificationThen(notification, doReport, localPush, null);
	}

	/**
	 * Drops blocked articles, loads images with timeouts, and then postpones the notification
	 * while the keyguard hides it or builds and posts it. While doReport is false, a first display
	 * posts DISPLAYED events; localPush reports to the LOCAL target; then runs only after a
	 * successful notify.
	 */
	private void showNotificationThen(NewsNotification notification, boolean doReport,
	                                  boolean localPush, @Nullable Runnable then) {
		// Blocked notifications are dropped before any blocking image load.
		if (isBlocked(notification)) {
			EventBus.post(new NotificationEventBuilder(NotificationEventType.DISCARDED,
					localPush ? NotificationTarget.LOCAL : getNotificationTarget(notification))
					.setTrackingId(notification.trackingId)
					.setRuleId(notification.getRuleId())
					.setType(notification.type)
					.setInstant(shouldShowNow(notification))
					.setFlags(notification.flags)
					.setDropReason(DropReason.BLOCKED)
					.event);
			return;
		}

		final Context context = getApplicationContext();

		// Must run off the UI thread because each loadImage call below may block up to its
		// timeout.
		Threads.assertOnBackgroundThread();

		boolean imagesOk = false;

		switch (notification.type) {
			case MAIN_FEED_DEFAULT:
			case HOT_TOPIC_DEFAULT:
			case ARTICLE_DEFAULT:
			case ARTICLE_REFRESH: {
				final int width = App.getAppResources().getDimensionPixelSize(R.dimen.notification_image_width);
				final int height = App.getAppResources().getDimensionPixelSize(R.dimen.notification_image_height);
				// Only a refresh notification on a repeat attempt (refreshCount not 0) uses
				// REFRESH_IMAGE_TIMEOUT; every other load uses IMAGE_TIMEOUT.
				long timeout = NewsNotification.IMAGE_TIMEOUT;
				if (notification.type == NotificationType.ARTICLE_REFRESH &&
						notification.refreshCount != 0) {
					timeout = NewsNotification.REFRESH_IMAGE_TIMEOUT;
				}

				imagesOk = notification.loadImage(context, 0,
						notification.imageUrl, width, height, timeout);
				break;
			}
			case ARTICLE_BIG_PICTURE:
			case DIGEST_TEXT_LIST: {
				imagesOk = notification.loadImage(context, 0,
						notification.imageUrl, NewsNotification.BIG_IMAGE_WIDTH, NewsNotification.BIG_IMAGE_HEIGHT,
						NewsNotification.IMAGE_TIMEOUT);
				break;
			}
			// Image 0 is the first digest item's picture at big size. Slots 1 and up hold item
			// icons. loadImage is called before && imagesOk, so every icon is still attempted
			// after a failure, while any failure leaves imagesOk false.
			case DIGEST_RICH_MEDIA: {
				imagesOk = notification.loadImage(context, 0, notification.digestItems.get(0).imageUrl,
						NewsNotification.BIG_IMAGE_WIDTH, NewsNotification.BIG_IMAGE_HEIGHT,
						NewsNotification.IMAGE_TIMEOUT);
				final int size = App.getAppResources().getDimensionPixelSize(R.dimen.digest_notification_icon_size);
				for (int i = 1; i < notification.images.length; i++) {
					imagesOk = notification.loadImage(context, i, notification.digestItems.get(i).iconUrl,
							size, size, NewsNotification.IMAGE_TIMEOUT) && imagesOk;
				}
				break;
			}
		}

		// Reported in the display event and in the click extras.
		final boolean fallbackImage = !imagesOk;

		// True when the device is locked with restricted input and the notification is not allowed
		// on the lock screen.
		final boolean commandsOnly = !shouldShowNow(notification);

		if (commandsOnly) {
			final NewsFeedStore store = new NewsFeedStore(this);
			List<NewsNotification> postponed = store.getPostponedNotifications();

			// remove the old copy of this notification
			int index = postponed.indexOf(notification);
			if (index >= 0) {
				postponed.remove(index);
			}

			// no more than 4 postponed notifications
			if (postponed.size() == 4) {
				final NewsNotification notGonnaShowIt = postponed.remove(0);
				EventBus.post(new NotificationEventBuilder(NotificationEventType.DISCARDED,
						getNotificationTarget(notGonnaShowIt))
						.setTrackingId(notGonnaShowIt.trackingId)
						.setRuleId(notGonnaShowIt.getRuleId())
						.setType(notGonnaShowIt.type)
						.setDropReason(DropReason.TOO_MANY_POSTPONED)
						.setInstant(false).setFlags(notGonnaShowIt.flags)
						.event);
			}

			postponed.add(notification);

			store.setPostponedNotifications(postponed);
		} else {
			// Notifications flushed from the postponed list are marked non-instant.
			boolean visible = !handlingPostponed;

			final Bundle extras = new Bundle();
			// UNKNOWN notifications get no click extras at all.
			if (notification.type != NotificationType.UNKNOWN) {
				PushOrigin origin = notification.origin;
				// Any origin other than FIREBASE is labelled "appboy".
				extras.putString("origin", origin == PushOrigin.FIREBASE ? "firebase" : "appboy");
				extras.putString(Utils.getPushDataKey(origin), Utils.getPushData(notification));
				extras.putInt("flags", notification.flags);
				extras.putString("id", notification.id);
				extras.putBoolean("local_push", localPush);
				extras.putBoolean("fallback_image", fallbackImage);
				extras.putBoolean("instant", visible);
				extras.putBoolean("news_bar", notification.isNewsBar());
				extras.putString("notification_type", NewsNotification.getTypeName(notification));

				final Bundle appboyExtras;
				// extras was created empty above, so the FIREBASE lookup always finds nothing and
				// puts a new nested "extra" bundle. Other origins get theirs from
				// AppboyBroadcastReceiver.getOrCreateExtras.
				switch (origin) {
					case FIREBASE: {
						Bundle existing = extras.getBundle("extra");
						if (existing == null) {
							existing = new Bundle();
							extras.putBundle("extra", existing);
						}
						appboyExtras = existing;
						break;
					}
					default: {
						appboyExtras = AppboyBroadcastReceiver.getOrCreateExtras(extras);
						break;
					}
				}

				// Routing values go into the nested bundle. Article types carry the article
				// identity and URLs, while digests carry tracking data plus the items written by
				// DigestExtras.put.
				switch (notification.type) {
					case ARTICLE_REFRESH:
					case ARTICLE_DEFAULT:
					case ARTICLE_BIG_PICTURE: {
						appboyExtras.putString("back_dest", "top_news");
						appboyExtras.putString("article_id", notification.article.getArticleId());
						// Only a "discover" backend is kept; any other value is recorded as
						// "newsfeed".
						appboyExtras.putString("backend",
								"discover".equals(notification.backend) ? "discover" : "newsfeed");
						appboyExtras.putString("final_url", Utils.emptyIfNull(notification.getFinalUrl()));
						appboyExtras.putString("reader_mode_url", Utils.emptyIfNull(notification.getReaderModeUrl()));
						appboyExtras.putString("article_meta_url", Utils.emptyIfNull(notification.article.toString()));
						appboyExtras.putString("open_type", Utils.emptyIfNull(notification.article.getOpenType()));
						appboyExtras.putString("tracking_id", notification.trackingId);
						appboyExtras.putString("rule_id", notification.getRuleId());
						break;
					}
					case MAIN_FEED_DEFAULT: {
						appboyExtras.putString("backend", "newsfeed");
						break;
					}
					case HOT_TOPIC_DEFAULT: {
						appboyExtras.putString("backend", "newsfeed");
						break;
					}
					case DIGEST_TEXT_LIST:
					case DIGEST_RICH_MEDIA: {
						appboyExtras.putString("tracking_id", notification.trackingId);
						appboyExtras.putString("rule_id", notification.getRuleId());
						appboyExtras.putString("backend", "newsfeed");
						appboyExtras.putString("article_meta_url", Utils.emptyIfNull(notification.article.toString()));
						DigestExtras.put(notification, appboyExtras);
						break;
					}
					default:
						break;
				}
			}

			Intent contentIntent = null;
			// A Firebase tap opens Browser directly, with the push data applied as launch data.
			// Other origins broadcast the push-clicked action to the click receiver class.
			if (notification.origin == PushOrigin.FIREBASE) {
				Context applicationContext = App.getContext();
				App.getMainActivityClass();
				contentIntent = new Intent(applicationContext, Browser.class);
				contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				String launchUrl = Utils.getPushData(notification);
				if (launchUrl != null) {
					PushIntentData launchController = new PushIntentData(launchUrl);
					launchController.applyTo(contentIntent);
				}
			} else {
				contentIntent = new Intent("com.appboy.action.APPBOY_PUSH_CLICKED")
						.setClass(App.getContext(), PushReceivers.getClickReceiverClass());
				// Copies three keys from the original payload and adds a source tag and an uptime
				// timestamp. This happens only when original extras exist.
				if (notification.originalExtras != null) {
					extras.putString("_ab", notification.originalExtras.getString("_ab"));
					extras.putString("cid", notification.originalExtras.getString("cid"));
					extras.putString("p", notification.originalExtras.getString("p"));

					extras.putString("com.opera.appboy.SOURCE", "news");
					extras.putLong("com.opera.appboy.TIMESTAMP", SystemClock.uptimeMillis());
				}
			}
			contentIntent.putExtras(extras);

			// PendingIntent identity ignores extras, so each notification takes its own request
			// code from RequestCodes.next. FLAG_ONE_SHOT lets the tap fire once.
			final PendingIntent contentPendingIntent = notification.origin == PushOrigin.FIREBASE
					? PendingIntent.getActivity(this, RequestCodes.next(), contentIntent,
					PendingIntent.FLAG_ONE_SHOT)
					: PendingIntent.getBroadcast(this, RequestCodes.next(), contentIntent,
					PendingIntent.FLAG_ONE_SHOT);

			final NotificationBuilder baseBuilder = new NotificationBuilder(this)
					.setSmallIcon(R.drawable.logo_notify);
			baseBuilder.contentIntent = contentPendingIntent;
			baseBuilder.visibility = Notification.VISIBILITY_PUBLIC;
			final NotificationBuilder notificationBuilder = baseBuilder.withDefaultStyle().setAutoCancel(true);

			// Dismissing the notification sends ACTION_DELETE_NOTIFICATION with its id, which
			// removes it from ActiveNotifications.
			if (ActiveNotifications.isSupported()) {
				PendingIntent intent = PendingIntent.getBroadcast(this, RequestCodes.next(),
						new Intent(ACTION_DELETE_NOTIFICATION).setClass(this, NewsFeedInternalReceiver.class)
								.putExtra(EXTRA_ID, notification.id), 0);
				notificationBuilder.setDeleteIntent(intent);
			}

			// Sound, vibration and lights are set only in the NONE state, so REFRESHING and FAILED
			// redisplays stay silent.
			if (notification.refreshState.equals(RefreshState.NONE)) {
				int notificationDefaults = 0;
				if (notification.playSound) {
					notificationDefaults |= Notification.DEFAULT_SOUND;
				}
				if (notification.vibrate) {
					notificationDefaults |= Notification.DEFAULT_VIBRATE;
				}
				if (notification.showLights) {
					notificationDefaults |= Notification.DEFAULT_LIGHTS;
				}
				// Heads-up adds vibration and PRIORITY_MAX. For ARTICLE_REFRESH the priority is
				// then replaced by refreshPriority.
				if (notification.headsUp) {
					notificationDefaults |= Notification.DEFAULT_VIBRATE;
					notificationBuilder.priority = Notification.PRIORITY_MAX;
				}

				notificationBuilder.setDefaults(notificationDefaults);
			}

			String notificationTag = "news_feed_notification";
			// The news bar gets its own tag, is ongoing, and does not auto-cancel when tapped.
			if (notification.isNewsBar()) {
				notificationTag = "news_feed_news_bar_notification";
				notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
				notificationBuilder.setAutoCancel(false).visibility = Notification.VISIBILITY_PUBLIC;
			}

			// postponedNotification holds the built Notification. It stays null for types with no
			// layout, which leads to the INVALID discard below.
			Notification postponedNotification = null;

			switch (notification.type) {
				case MAIN_FEED_DEFAULT:
				case HOT_TOPIC_DEFAULT:
				case ARTICLE_DEFAULT:
				case ARTICLE_REFRESH: {
					final RemoteViews contentView = createContentViews(notification);
					// The refresh button carries id, count, priority and original extras back to
					// handleRefreshIntent. Request code 0 with FLAG_UPDATE_CURRENT means one
					// PendingIntent per action, updated to the latest extras.
					if (notification.type == NotificationType.ARTICLE_REFRESH) {
						final Intent refreshIntent = new Intent()
								.setAction(notification.isNewsBar() ?
										ACTION_NEWS_BAR_REFRESH_NOTIFICATION : ACTION_REFRESH_NOTIFICATION)
								.setClass(this, NewsFeedInternalReceiver.class)
								.putExtra(EXTRA_ID, notification.id)
								.putExtra(EXTRA_REFRESH_COUNT, notification.refreshCount)
								.putExtra(EXTRA_REFRESH_PRIORITY, notification.refreshPriority);
						if (notification.originalExtras != null) {
							refreshIntent.putExtra(EXTRA_ORIGINAL, notification.originalExtras);
						}

						contentView.setViewVisibility(R.id.refresh_button, View.VISIBLE);
						final PendingIntent pendingRefreshIntent = PendingIntent.getBroadcast(
								this, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						contentView.setOnClickPendingIntent(R.id.refresh_button, pendingRefreshIntent);
						contentView.setImageViewResource(R.id.refresh_button,
								getIconResource(notification.refreshState));

						// While refreshing, the button's PendingIntent is cancelled so taps are
						// inert. The next showNotificationThen call creates a live one.
						if (notification.refreshState == RefreshState.REFRESHING) {
							pendingRefreshIntent.cancel();
						}
						notificationBuilder.priority = notification.refreshPriority;
					}

					// The settings button appears only on the news bar and broadcasts
					// ACTION_NEWS_BAR_OPEN_SETTINGS.
					if (notification.isNewsBar()) {
						contentView.setImageViewBitmap(R.id.settings_button,
								getTintedBitmap(this, R.string.news_bar_settings_icon, R.color.white));
						contentView.setOnClickPendingIntent(R.id.settings_button,
								PendingIntent.getBroadcast(
										this, 0, new Intent(ACTION_NEWS_BAR_OPEN_SETTINGS)
												.setClass(this, NewsFeedInternalReceiver.class),
										PendingIntent.FLAG_UPDATE_CURRENT));
					}

					notificationBuilder.setContent(contentView);
					postponedNotification = notificationBuilder.build();
					break;
				}
				case ARTICLE_BIG_PICTURE:
				case DIGEST_TEXT_LIST:
				case DIGEST_RICH_MEDIA: {
					RemoteViews bigView = null;

					// The expanded views read digest items 0 to 2; the new-push check requires at
					// least three items for digest types.
					switch (notification.type) {
						case ARTICLE_BIG_PICTURE: {
							final String layoutPackage = getPackageName();
							final RemoteViews bigContentView = bigView = new RemoteViews(layoutPackage,
									R.layout.notify_big_article_default_big);
							if (notification.hasImage(0)) {
								bigContentView.setImageViewBitmap(R.id.big_image, notification.getImage(0));
								bigContentView.setViewVisibility(R.id.big_picture_container, View.VISIBLE);
							}
							bigContentView.setTextViewText(R.id.article_title, Utils.emptyIfNull(notification.title));
							bigContentView.setTextViewText(R.id.article_source_big,
									Utils.emptyIfNull(notification.article.uri.getQueryParameter("source")));
							bigContentView.setTextViewText(R.id.article_summary_big, Utils.emptyIfNull(notification.text));
							break;
						}
						case DIGEST_TEXT_LIST: {
							final String layoutPackage = getPackageName();
							final RemoteViews bigContentView = bigView = new RemoteViews(layoutPackage,
									R.layout.notify_digest_text_big);
							if (notification.hasImage(0)) {
								bigContentView.setImageViewBitmap(R.id.big_image, notification.getImage(0));
								bigContentView.setViewVisibility(R.id.big_picture_container, View.VISIBLE);
							}
							bigContentView.setTextViewText(R.id.article_title, Utils.emptyIfNull(notification.title));
							bigContentView.setTextViewText(R.id.article_source_1_big, getString(
									R.string.digest_item_format_collapsed, 1,
									Utils.emptyIfNull(notification.digestItems.get(0).title)));
							bigContentView.setTextViewText(R.id.article_source_2_big, getString(
									R.string.digest_item_format_collapsed, 2,
									Utils.emptyIfNull(notification.digestItems.get(1).title)));
							bigContentView.setTextViewText(R.id.article_source_3_big, getString(
									R.string.digest_item_format_collapsed, 3,
									Utils.emptyIfNull(notification.digestItems.get(2).title)));
							break;
						}
						case DIGEST_RICH_MEDIA: {
							final String layoutPackage = getPackageName();
							final RemoteViews bigContentView = bigView = new RemoteViews(layoutPackage,
									R.layout.notify_digest_rich_big);
							if (notification.hasImage(0)) {
								bigContentView.setImageViewBitmap(R.id.big_image,
										notification.getImage(0));
								bigContentView.setViewVisibility(R.id.big_picture_container, View.VISIBLE);
							}
							bigContentView.setTextViewText(R.id.article_title, Utils.emptyIfNull(notification.title));
							bigContentView.setTextViewText(R.id.collapsed_source,
									notification.digestItems.get(0).title);
							// When both thumbnails are missing, one placeholder bitmap is created
							// and used for both.
							Bitmap fillerBitmap = null;
							if (notification.hasImage(1)) {
								bigContentView.setImageViewBitmap(R.id.digest_image_2,
										notification.getImage(1));
							} else {
								fillerBitmap = getPlaceholderBitmap(this);
								bigContentView.setImageViewBitmap(R.id.digest_image_2, fillerBitmap);
							}
							if (notification.hasImage(2)) {
								bigContentView.setImageViewBitmap(R.id.digest_image_3,
										notification.getImage(2));
							} else {
								if (fillerBitmap == null) {
									fillerBitmap = getPlaceholderBitmap(this);
								}
								bigContentView.setImageViewBitmap(R.id.digest_image_3, fillerBitmap);
							}

							bigContentView.setTextViewText(R.id.digest_source_2,
									Utils.emptyIfNull(notification.digestItems.get(1).sourceName));
							bigContentView.setTextViewText(R.id.digest_source_3,
									Utils.emptyIfNull(notification.digestItems.get(2).sourceName));
							bigContentView.setTextViewText(R.id.article_source_2,
									notification.digestItems.get(1).title);
							bigContentView.setTextViewText(R.id.article_source_3,
									notification.digestItems.get(2).title);
							break;
						}
						default:
							break;
					}

					final RemoteViews contentView = createContentViews(notification);

					// A notification is built only when both the collapsed and expanded views
					// exist.
					if (bigView != null && contentView != null) {
						notificationBuilder.setContent(contentView);
						notificationBuilder.bigContentView = bigView;
						postponedNotification = notificationBuilder.build();
					}
					break;
				}
				default:
					break;
			}

			final Notification notificationToShow = postponedNotification;

			if (notificationToShow != null) {
				final NotificationManager notificationManager =
						(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				// The id string's hash is the notification id, so a later notification with the
				// same id and tag replaces this one.
				final int notificationId = notification.id.hashCode();
				// Reporting happens only on a first display: state NONE with refreshCount 0. In
				// that case a reported ARTICLE_REFRESH that is not the news bar cancels any
				// existing notification with the same tag and id before posting.
				if (notification.refreshState.equals(RefreshState.NONE) && notification.refreshCount == 0) {
					if (notification.type == NotificationType.ARTICLE_REFRESH && !doReport
							&& !notification.isNewsBar()) {
						notificationManager.cancel(notificationTag, notificationId);
					}

					// report notification was displayed
					if (!doReport) {
						EventBus.post(new PushStatsEvent(PushStage.DISPLAYED,
								PushCategory.fromType(notification.type),
								PushChannel.NEWS,
								!handlingPostponed));
						EventBus.post(new NotificationEventBuilder(NotificationEventType.DISPLAYED,
								localPush ? NotificationTarget.LOCAL : getNotificationTarget(notification))
								.setTrackingId(notification.trackingId)
								.setRuleId(notification.getRuleId())
								.setType(notification.type)
								.setInstant(!handlingPostponed)
								.setFlags(notification.flags)
								.setFallbackImage(fallbackImage)
								.event);
					}
				}

				// If notify throws, the error is reported and the follow-up runnable and
				// active-notification bookkeeping are skipped.
				try {
					notificationManager.notify(notificationTag, notificationId, notificationToShow);
				} catch (RuntimeException e) {
					ErrorReporter.report("NEWS", e);
					return;
				}

				if (then != null) {
					then.run();
				}

				// Records the notification so ACTION_RESEND_ACTIVE_NOTIFICATIONS can show it
				// again, except an article refresh caught in REFRESHING or FAILED state.
				if (deleteHandler != null &&
						!(notification.type == NotificationType.ARTICLE_REFRESH &&
								notification.refreshState != RefreshState.NONE)) {
					deleteHandler.store.addAll(Collections.singletonList(notification));
				}
			} else {
				// No layout matched the type, so the notification is dropped as INVALID.
				EventBus.post(new NotificationEventBuilder(NotificationEventType.DISCARDED,
						localPush ? NotificationTarget.LOCAL : getNotificationTarget(notification))
						.setTrackingId(notification.trackingId)
						.setRuleId(notification.getRuleId())
						.setType(notification.type)
						.setInstant(!handlingPostponed)
						.setFlags(notification.flags)
						.setDropReason(DropReason.INVALID)
						.event);
			}
		}
	}

	/**
	 * Reads the flag set by handleRefreshIntent; it may be called from any thread.
	 */
	public static boolean isRefreshing() {
		return refreshing.get();
	}

	/**
	 * Only article types other than ARTICLE_REFRESH with a non-empty article id are checked. Such
	 * a notification is blocked when SeenArticles finds that id, and every other notification
	 * passes.
	 */
	private boolean isBlocked(@NonNull NewsNotification notification) {
		if (!notification.type.equals(NotificationType.ARTICLE_REFRESH)
				&& NewsNotification.isArticleType(notification.type)
				&& !TextUtils.isEmpty(notification.article.getArticleId())) {
			if (articleFilter == null) {
				articleFilter = new SeenArticles(this, new ArticleFilterOptions(null));
			}
			return articleFilter.find(notification.article.getArticleId()) != null;
		}
		return false;
	}

	/**
	 * Uses notify_news_bar for the news bar and notify_news_bar_default_big otherwise. Content is
	 * filled only for the news bar or the NONE state, so a plain refresh that is REFRESHING or
	 * FAILED shows the layout with only the refresh button set later.
	 */
	private static RemoteViews createNewsBarViews(Context context, NewsNotification notification) {
		final String layoutPackage = context.getPackageName();
		final RemoteViews contentViews = new RemoteViews(layoutPackage,
				notification.isNewsBar() ? R.layout.notify_news_bar : R.layout.notify_news_bar_default_big);

		if (notification.isNewsBar() || notification.refreshState == RefreshState.NONE) {
			setHeaderImage(context, contentViews,
					notification.hasImage(0) ? notification.getImage(0) : null);

			contentViews.setTextViewText(R.id.collapsed_source, Utils.emptyIfNull(notification.text));

			if (TextUtils.isEmpty(notification.subText)) {
				contentViews.setViewVisibility(R.id.news_bar_refresh_time, View.GONE);
			} else {
				contentViews.setTextViewText(R.id.news_bar_refresh_time, notification.subText);
			}
		}

		return contentViews;
	}

	/**
	 * Clears the cached refresh result and drops the shared LocalNotifications, so the next use
	 * creates a new one.
	 */
	public static void reset() {
		LocalNotifications.clear();
		localNotifications.set(null);
	}

	/**
	 * Uses isInteractive on API 20 and later and isScreenOn before that.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	private static boolean isScreenOn(Context context) {
		PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
			return powerManager.isInteractive();
		} else {
			return powerManager.isScreenOn();
		}
	}

	/**
	 * Lock-screen-allowed notifications always show. Others show only when the keyguard is not
	 * restricting input.
	 */
	private boolean shouldShowNow(@NonNull NewsNotification notification) {
		if (notification.showOnLockScreen) {
			return true;
		} else {
			final KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			return !keyguardManager.inKeyguardRestrictedInputMode();
		}
	}

	/**
	 * Builds the collapsed view for each known type and returns null for any other type, which
	 * showNotificationThen then discards as INVALID.
	 */
	@Nullable
	private RemoteViews createContentViews(@NonNull NewsNotification notification) {
		RemoteViews contentView = null;
		switch (notification.type) {
			case MAIN_FEED_DEFAULT: {
				contentView = createBigPictureViews(this, notification);
				break;
			}
			case HOT_TOPIC_DEFAULT: {
				contentView = createBigPictureViews(this, notification);
				break;
			}
			// Discover articles use the big-picture layout; other articles use the news bar
			// layout.
			case ARTICLE_DEFAULT: {
				contentView = notification.isDiscover()
						? createBigPictureViews(this, notification)
						: createNewsBarViews(this, notification);
				break;
			}
			case ARTICLE_REFRESH:
				contentView = createNewsBarViews(this, notification);
				break;
			case ARTICLE_BIG_PICTURE: {
				final String layoutPackage = getPackageName();
				contentView = new RemoteViews(layoutPackage, R.layout.notify_big_article_default);
				setHeaderImage(this, contentView,
						notification.hasImage(0)
								? notification.getImage(0) : null);
				contentView.setTextViewText(R.id.collapsed_source, Utils.emptyIfNull(notification.text));
				contentView.setTextViewText(R.id.article_title, Utils.emptyIfNull(notification.title));
				contentView.setImageViewBitmap(R.id.provider_logo,
						getTintedBitmap(this, R.string.logo_article_notify,
								R.color.art_notify_icon));
				break;
			}
			case DIGEST_TEXT_LIST: {
				final String layoutPackage = getPackageName();
				contentView = new RemoteViews(layoutPackage, R.layout.notify_digest_text);
				if (notification.hasImage(0)) {
					contentView.setImageViewBitmap(R.id.big_image, notification.getImage(0));
					contentView.setViewVisibility(R.id.big_picture_container, View.VISIBLE);
				}
				contentView.setTextViewText(R.id.collapsed_source, getString(
						R.string.digest_item_format_collapsed, 1,
						Utils.emptyIfNull(notification.digestItems.get(0).title)));
				contentView.setTextViewText(R.id.article_source_2,
						getString(R.string.digest_item_format_collapsed, 2,
								Utils.emptyIfNull(notification.digestItems.get(1).title)));
				contentView.setTextViewText(R.id.article_source_3, getString(
						R.string.digest_item_format_collapsed, 3,
						Utils.emptyIfNull(notification.digestItems.get(2).title)));
				contentView.setTextViewText(R.id.article_title, Utils.emptyIfNull(notification.title));
				contentView.setImageViewBitmap(R.id.provider_logo,
						getTintedBitmap(this, R.string.logo_article_notify,
								R.color.digest_icon));
				break;
			}
			case DIGEST_RICH_MEDIA: {
				final String layoutPackage = getPackageName();
				contentView = new RemoteViews(layoutPackage, R.layout.notify_digest_rich);
				setHeaderImage(this, contentView,
						notification.hasImage(0)
								? notification.getImage(0) : null);
				contentView.setTextViewText(R.id.collapsed_source,
						Utils.emptyIfNull(notification.digestItems.get(0).title));
				contentView.setTextViewText(R.id.article_source_2,
						getSourceText(this, notification.digestItems.get(1)));
				contentView.setTextViewText(R.id.article_source_3,
						getSourceText(this, notification.digestItems.get(2)));
				contentView.setImageViewBitmap(R.id.provider_logo,
						getTintedBitmap(this, R.string.logo_article_notify,
								R.color.art_notify_icon));
				break;
			}
			default:
				break;
		}
		return contentView;
	}

	/**
	 * FIREBASE origin takes precedence over a discover backend; everything else reports as
	 * NEWSFEED.
	 */
	@NonNull
	private static NotificationTarget getNotificationTarget(@NonNull NewsNotification notification) {
		NotificationTarget target = NotificationTarget.NEWSFEED;

		if (notification.origin == PushOrigin.FIREBASE) {
			target = NotificationTarget.FIREBASE;
		} else if (notification.isDiscover()) {
			target = NotificationTarget.DISCOVER;
		}

		return target;
	}

	/**
	 * Creates LocalNotifications on first use and caches it in the static reference. If create
	 * returns null, nothing is cached and the next call tries again.
	 */
	@Nullable
	private LocalNotifications getLocalNotifications() {
		LocalNotifications result = localNotifications.get();

		if (result == null) {
			result = LocalNotifications.create(this);
			localNotifications.set(result);
		}

		return result;
	}

	/**
	 * Hands the intent to WakefulReceiver.completeWakefulIntent and clears the field so a repeat
	 * call does nothing.
	 */
	private void clearIntent() {
		if (intent != null) {
			WakefulReceiver.completeWakefulIntent(intent);
			intent = null;
		}
	}

	/**
	 * The stored list is emptied before showing, so each entry is shown at most once from here.
	 * Any entry still hidden by the keyguard is postponed again by showNotificationThen. The
	 * finally block resets the flag even if a show throws.
	 */
	private void handlePostponedNotifications() {
		try {
			handlingPostponed = true;

			NewsFeedStore store = new NewsFeedStore(NewsFeedNotificationService.this);
			List<NewsNotification> postponed = store.getPostponedNotifications();

			if (!postponed.isEmpty()) {
				store.setPostponedNotifications(Collections.<NewsNotification>emptyList());

				for (NewsNotification notification : postponed) {
					showNotification(notification, false, false);
				}

				NotificationPrefs.onNotificationsShown();
			}
		} finally {
			handlingPostponed = false;
		}
	}

	/**
	 * The same action, target and extra are used for both scheduling and cancelling, so both refer
	 * to one PendingIntent.
	 */
	private Intent createUpdateNewsBarIntent() {
		return new Intent(ACTION_UPDATE_NEWS_BAR_NOTIFICATION)
				.setClass(this, NewsFeedNotificationService.class)
				.putExtra(EXTRA_NEWS_BAR_AUTO_REFRESH, true);
	}

	/**
	 * FLAG_NO_CREATE returns null when no matching PendingIntent exists, in which case there is no
	 * alarm to cancel.
	 */
	private void cancelNewsBarAlarm() {
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, createUpdateNewsBarIntent(),
				PendingIntent.FLAG_NO_CREATE);
		if (pendingIntent != null) {
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		}
	}

	/**
	 * screenOffTime marks the start of the current screen-on span, and Long.MIN_VALUE means the
	 * screen was turned off. Example: mark 1,000,000, now 1,400,000, counter 200,000 gives a
	 * counter of 600,000 and a new mark of 1,400,000.
	 */
	private void updateScreenOffTime() {
		long screenOffTime = NotificationPrefs.getScreenOffTime();
		long timeSinceLastRefresh = NotificationPrefs.getTimeSinceLastRefresh();
		long now = SystemClock.elapsedRealtime();

		// With no span open, a new one starts only if the screen is on now.
		if (screenOffTime == Long.MIN_VALUE) {
			if (isScreenOn(this)) {
				NotificationPrefs.setScreenOffTime(now);
			}
		} else {
			if (now < screenOffTime) {
				// elapsed time went back, so the device has rebooted since
				NotificationPrefs.setScreenOffTime(now);
			} else {
				NotificationPrefs.setScreenOffTime(now);
				NotificationPrefs.setTimeSinceLastRefresh(timeSinceLastRefresh + (now - screenOffTime));
			}
		}
	}

	/**
	 * Initialises Utils and NotificationPrefs before any intent is handled. It also schedules a
	 * delayed task that registers the news feed listener.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		Utils.init();
		NotificationPrefs.init();

		if (newsFeedListener == null) {
			TaskScheduler.schedule(new Runnable() {
				@Override
				public void run() {
					// Checked again inside the task because several onCreate calls may schedule
					// tasks before the first one runs.
					if (newsFeedListener == null) {
						newsFeedListener = new NewsFeedListener();
						App.getNewsFeed().addListener(newsFeedListener);
					}
				}
			}, 1040);
		}
	}

	/**
	 * Completes any intent still held and drops the shared LocalNotifications before the service
	 * goes away.
	 */
	@Override
	public void onDestroy() {
		if (intent != null) {
			clearIntent();
		}

		localNotifications.set(null);

		super.onDestroy();
	}

	/**
	 * Stores the intent for clearIntent and dispatches on its action. A null intent or action does
	 * nothing except the final clearIntent.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		this.intent = intent;

		final String action = this.intent == null ? null : this.intent.getAction();
		if (action != null) {
		switch (action) {
			case ACTION_NEW_NOTIFICATION: {
				Intent pushIntent = intent.getParcelableExtra(EXTRA_PUSH_INTENT);
				NewsNotification notification = null;
				// Parsing happens only when the wrapped push intent has push extras. Each type
				// then has its own minimum content check, and any failure nulls the notification.
				if (pushIntent != null && Utils.getPushExtras(pushIntent) != null) {
					notification = Utils.parsePushNotification(pushIntent);
					boolean passedSanityTest;

					switch (notification.type) {
						case HOT_TOPIC_DEFAULT:
							passedSanityTest = (!TextUtils.isEmpty(notification.text) || !TextUtils.isEmpty(notification.subText))
									&& !TextUtils.isEmpty(notification.article.getTopicId());
							break;
						case ARTICLE_DEFAULT:
						case ARTICLE_REFRESH:
							// Articles need text or subText, an article URL, and a reader-mode or
							// final URL; discover articles need a reader-mode URL specifically.
							passedSanityTest = (!TextUtils.isEmpty(notification.text) || !TextUtils.isEmpty(notification.subText))
									&& !TextUtils.isEmpty(notification.article.getUrl())
									&& (!(TextUtils.isEmpty(notification.getReaderModeUrl())
									&& TextUtils.isEmpty(notification.getFinalUrl())))
									&& (!(notification.isDiscover() && TextUtils.isEmpty(notification.getReaderModeUrl())));
							break;
						case ARTICLE_BIG_PICTURE:
							passedSanityTest = !TextUtils.isEmpty(notification.title)
									&& (!TextUtils.isEmpty(notification.text) || !TextUtils.isEmpty(notification.subText))
									&& notification.imageUrl != null
									&& !TextUtils.isEmpty(notification.article.getUrl())
									&& (!TextUtils.isEmpty(notification.getReaderModeUrl())
									|| !TextUtils.isEmpty(notification.getFinalUrl()));
							break;
						case DIGEST_RICH_MEDIA:
						case DIGEST_TEXT_LIST:
							// Digests need a title, a digest name and at least three items,
							// because the digest layouts read items 0 to 2.
							passedSanityTest =
									!TextUtils.isEmpty(notification.title) && !TextUtils.isEmpty(notification.digestName)
											&& notification.digestItems != null
											&& notification.digestItems.size() >= 3;
							break;
						case UNKNOWN:
							passedSanityTest = false;
							break;
						default:
							// Types without a rule here, such as MAIN_FEED_DEFAULT, pass on
							// content and only need an id.
							passedSanityTest = true;
							break;
					}

					// every valid notification needs an id
					passedSanityTest = passedSanityTest && !TextUtils.isEmpty(notification.id);

					if (!passedSanityTest) {
						notification = null;
					}
				}

				// Logs the push intent URI and extras, then reports a RECEIVED and an INVALID
				// DISCARDED event with type UNKNOWN. The target is DISCOVER when the payload's
				// backend says so.
				if (notification == null) {
					String data = "";

					if (pushIntent != null) {
						data = pushIntent.toUri(0);

						Bundle extras = Utils.getPushExtras(pushIntent);

						if (extras != null) {
							data += ";" + extras.toString();
						}
					}

					DiagnosticLog.log("Push data invalid", data);

					NotificationTarget target = NotificationTarget.INVALID;
					if (pushIntent != null) {
						Bundle extras = Utils.getPushExtras(pushIntent);
						if (extras != null && "discover".equals(extras.getString("backend"))) {
							target = NotificationTarget.DISCOVER;
						}
					}

					EventBus.post(new NotificationEventBuilder(NotificationEventType.RECEIVED, target)
							.setType(NotificationType.UNKNOWN).event);
					EventBus.post(new NotificationEventBuilder(NotificationEventType.DISCARDED, target)
							.setType(NotificationType.UNKNOWN).setDropReason(DropReason.INVALID).event);
				} else {
					EventBus.post(new PushStatsEvent(PushStage.RECEIVED,
							PushCategory.fromType(notification.type),
							PushChannel.NEWS,
							shouldShowNow(notification)));
					EventBus.post(new NotificationEventBuilder(NotificationEventType.RECEIVED,
							getNotificationTarget(notification))
							.setTrackingId(notification.trackingId)
							.setRuleId(notification.getRuleId())
							.setType(notification.type)
							.setInstant(shouldShowNow(notification))
							.setFlags(notification.flags)
							.event);

					// The preload URL depends on the current backend. A notification for the other
					// backend is dropped with BACKEND_MISMATCH, and a newsfeed one without stored
					// settings with NO_SETTINGS.
					String urlForCachePolicy = null;
					DropReason preloadRejection = DropReason.BACKEND_MISMATCH;
					if (notification.isDiscover()) {
						if (NewsBackends.getCurrent() == NewsBackend.Discover) {
							urlForCachePolicy = notification.getReaderModeUrl();
						}
					} else {
						if (NewsBackends.getCurrent() == NewsBackend.NewsFeed) {
							final NewsFeedSettings settings = new NewsFeedStore(this).getSettings();
							if (settings != null) {
								urlForCachePolicy = ArticleUrls.build(notification.article.getUrl(),
										settings.config).toString();
								// The preferences are told notifications were shown here, before
								// showNotification runs.
								NotificationPrefs.onNotificationsShown();
							} else {
								preloadRejection = DropReason.NO_SETTINGS;
							}
						}
					}

					if (urlForCachePolicy != null) {
						notification.setPreloadUrl(urlForCachePolicy);
						showNotification(notification, false, false);
					} else {
						EventBus.post(new NotificationEventBuilder(NotificationEventType.DISCARDED,
								getNotificationTarget(notification))
								.setTrackingId(notification.trackingId)
								.setType(notification.type)
								.setRuleId(notification.getRuleId())
								.setDropReason(preloadRejection)
								.setInstant(shouldShowNow(notification))
								.setFlags(notification.flags)
								.event);
					}
				}
				break;
			}
			// Sent by a notification's delete intent; removes that id from the active set.
			case ACTION_DELETE_NOTIFICATION:
				if (deleteHandler != null) {
					final String id = intent.getStringExtra(EXTRA_ID);
					deleteHandler.remove(id);
				}
				break;
			// Reposts every recorded notification with doReport set, so no DISPLAYED events are
			// sent again.
			case ACTION_RESEND_ACTIVE_NOTIFICATIONS:
				if (deleteHandler != null) {
					List<NewsNotification> notifications = deleteHandler.getActive();

					for (NewsNotification n : notifications) {
						showNotification(n, true, false);
					}
				}
				break;
			case ACTION_HANDLE_POSTPONED_NOTIFICATIONS:
				handlePostponedNotifications();
				break;
			case ACTION_REFRESH_NOTIFICATION:
			case ACTION_NEWS_BAR_REFRESH_NOTIFICATION:
				handleRefreshIntent(intent);
				break;
			// Starts the request on the UI thread and does not wait for it; the callback stores
			// the resulting list in NotificationPrefs.
			case ACTION_REQUEST_LOCAL_NOTIFICATIONS: {
				final LocalNotifications localNotifications = getLocalNotifications();
				if (localNotifications != null) {
					Threads.runOnUiThread(new LocalNotificationsRequestTask(localNotifications,
							new ResultCallback<List<NewsNotification>>() {
								@Override
								public void onResult(final List<NewsNotification> notifications) {
									NotificationPrefs.setLocalNotifications(App.getContext(), notifications);
								}
							}));
				}
				break;
			}
			// Polls stored local notifications until one is not blocked, discarding each blocked
			// one. At most one is shown per intent.
			case ACTION_SHOW_LOCAL_NOTIFICATION: {
				NewsNotification notification;
				while (true) {
					notification = NotificationPrefs.pollLocalNotification(App.getContext());
					if (notification == null) {
						break;
					}

					if (isBlocked(notification)) {
						EventBus.post(new NotificationEventBuilder(NotificationEventType.DISCARDED,
								NotificationTarget.LOCAL)
								.setTrackingId(notification.trackingId)
								.setType(notification.type)
								.setDropReason(DropReason.BLOCKED)
								.event);
					} else {
						break;
					}
				}

				if (notification != null) {
					EventBus.post(new NotificationEventBuilder(NotificationEventType.RECEIVED,
							NotificationTarget.LOCAL)
							.setTrackingId(notification.trackingId)
							.setType(notification.type)
							.event);
					showNotification(notification, false, true);
					NotificationPrefs.onLocalNotificationShown();
				}
				break;
			}
			// When disabled, cancels the alarm and removes the posted bar by its tag and id 49.
			// With the screen off it returns without refreshing.
			case ACTION_UPDATE_NEWS_BAR_NOTIFICATION:
				if (NotificationPrefs.isNewsBarEnabled()) {
					if (isScreenOn(this)) {
						handleRefreshIntent(intent);
					} else {
						return; // don't refresh with screen off
					}
				} else {
					cancelNewsBarAlarm();
					final NotificationManager notificationManager =
							(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					notificationManager.cancel("news_feed_news_bar_notification", NEWS_BAR_NOTIFICATION_ID);
					return;
				}
				break;
			// A tap on the news bar refreshes immediately (see handleRefreshIntent).
			case ACTION_NOTIFY_NEWS_BAR_NOTIFICATION_CLICKED:
				handleRefreshIntent(intent);
				break;
			// Adds the screen-on time up to now to the counter, then marks the screen as off so
			// the dark period is not counted.
			case ACTION_NOTIFY_SCREEN_OFF:
				if (NotificationPrefs.isNewsBarEnabled()) {
					cancelNewsBarAlarm();
					updateScreenOffTime();
					NotificationPrefs.setScreenOffTime(Long.MIN_VALUE);
				} else {
					return;
				}
				break;
			default:
				break;
		}
		}

		// Completes the wakeful intent once the action has been handled.
		clearIntent();
	}
}
