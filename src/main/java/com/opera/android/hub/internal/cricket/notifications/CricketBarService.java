/*
 * Keeps a foreground notification that shows up to two cricket matches taken from the store's
 * match list. onCreate subscribes to the transformed match source and calls refreshMatches, which
 * picks the matches, moves per-match listeners onto the new selection and calls
 * updateNotification. updateNotification fills a RemoteViews from the first match and then takes
 * one of two paths: it starts the foreground notification at once, or, when team rows are bound,
 * it hands the notification to flag image loads with a placeholder timeout. All deferred work goes
 * through one main-looper Handler, which onDestroy clears along with the listeners and the
 * foreground state.
 */
package com.opera.android.hub.internal.cricket.notifications;

import android.support.v4.content.ContextCompat;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.opera.android.MiniActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.R;
import unnamed.AppUtils;
import unnamed.ClickOrigin;
import unnamed.ContentHub;
import unnamed.DateFormatter;
import unnamed.FilteredCollection;
import unnamed.HubRequest;
import unnamed.ImageLoader;
import unnamed.ImageType;
import unnamed.ImageUrls;
import unnamed.IsActiveFilter;
import unnamed.KeepForReflection;
import unnamed.MatchStatus;
import unnamed.ServiceItemListener;
import unnamed.MatchViewModel;
import unnamed.NotificationBuilder;
import unnamed.LogoPlaceholderTask;
import unnamed.NotificationUpdater;
import unnamed.ObservableItemList;
import unnamed.ContentLocator;
import unnamed.RequestOrigin;
import unnamed.SerialOffsetHolder;
import unnamed.ServiceUpdateCallback;
import unnamed.SquadData;
import unnamed.StatusFilter;

public class CricketBarService extends Service {
    /**
     * Delays: a 3 s debounce for scheduleRefresh, a 7 s placeholder timeout while flag images
     * load, and 1 min before a timed rebuild after startForeground.
     */
    private static final long initialDelay = TimeUnit.SECONDS.toMillis(3L);
    private static final long refreshDelay = TimeUnit.SECONDS.toMillis(7L);
    private static final long foregroundTimeout = TimeUnit.MINUTES.toMillis(1L);
    /**
     * Bound to the main looper, so every posted runnable runs on the same thread as the lifecycle
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Current selection of at most two matches; index 0 drives the notification, and the per-match
     * listeners belong to exactly these entries.
     */
    private final List<MatchViewModel> matches = new ArrayList<>();
    @KeepForReflection
    private Object mDynamicContextObject;
    private int imageWidth;
    private int imageHeight;
    private NotificationBuilder notificationBuilder;
    private ObservableItemList<MatchViewModel> matchSource;
    private final ServiceUpdateCallback stateListener = new ServiceUpdateCallback(this, (byte) 0);
    private final ServiceItemListener matchListener = new ServiceItemListener(this, (byte) 0);
    Runnable refreshRunnable;
    /**
     * Pending timed rebuild or null; cancelUpdate and the runnable itself clear it, so at most one
     * is outstanding.
     */
    Runnable updateRunnable;
    /**
     * Set by startForegroundNotification so that onDestroy calls stopForeground only after the
     * service entered the foreground.
     */
    private boolean isForeground;

    public static List getMatches(CricketBarService cricketBarService) {
        return cricketBarService.matches;
    }

    private void cancelRefresh() {
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
    }

    /**
     * Posts the foreground notification for the first match, with remoteViews as both the normal
     * and the expanded layout; an empty selection does nothing.
     */
    private void startForegroundNotification(RemoteViews remoteViews) {
        if (!matches.isEmpty()) {
            cancelUpdate();
            MatchViewModel matchViewModel = matches.get(0);
            // The tap target is a locator for this match's id, whereas the layout click set in
            // updateNotification opens the cricket hub root.
            HubRequest request = new HubRequest(ContentLocator.parse("opera://hub/cricket/" + matchViewModel.item.id),
                    new RequestOrigin(new SerialOffsetHolder(ClickOrigin.MATCH)));
            NotificationBuilder builder = notificationBuilder;
            builder.contentView = remoteViews;
            builder.bigContentView = remoteViews;
            builder.setContentText(getString(2131297593, matchViewModel.getTitle(), matchViewModel.getSubtitle()))
                    .contentIntent = AppUtils.createRequestPendingIntent(request, this, 4920);
            isForeground = true;
            startForeground(45067, notificationBuilder.build());
            // Rebuilds the notification periodically while it is shown
            updateRunnable = new Runnable() {
                @Override
                public void run() {
                    // Cleared before updateNotification so that, when it reaches
                    // startForegroundNotification again, a new rebuild can be scheduled and the
                    // cycle can repeat each minute.
                    updateRunnable = null;
                    updateNotification();
                }
            };
            handler.postDelayed(updateRunnable, foregroundTimeout);
        }
    }

    public static void showNotification(CricketBarService cricketBarService, RemoteViews remoteViews) {
        cricketBarService.startForegroundNotification(remoteViews);
    }

    @Override
    public void onCreate() {
        mDynamicContextObject = ContentHub.get(this).getDynamicContext();
        super.onCreate();
        AppUtils.onServiceCreated(this, this);
        imageWidth = getResources().getDimensionPixelSize(R.dimen.cricket_bar_flag_width);
        imageHeight = getResources().getDimensionPixelSize(R.dimen.cricket_bar_flag_height);
        matchSource = AppUtils.getStore(this).matchList.transform(new MatchListFactory(this));
        matchSource.addChangeListener(stateListener);
        NotificationBuilder builder = new NotificationBuilder(this).setSmallIcon(R.drawable.cricket_bar_icon);
        builder.color = ContextCompat.getColor(this, R.color.cricket_bar_color);
        builder = builder.setContentTitle(getString(2131297532));
        builder.priority = 2;
        builder.visibility = -1;
        notificationBuilder = builder;
        refreshMatches();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        matchSource.removeChangeListener(stateListener);
        unregisterMatchListeners();
        cancelRefresh();
        cancelUpdate();
        // Also drops posts not kept in a field, such as the placeholder tasks from
        // updateNotification if they went to this handler.
        handler.removeCallbacksAndMessages(null);
        if (isForeground) {
            isForeground = false;
            stopForeground(true);
        }
        AppUtils.onServiceDestroyed(this, this);
        mDynamicContextObject = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Picks the active started match (or any started one) followed by upcoming matches, two at most
    final void refreshMatches() {
        // Example: started A (inactive) and B (active) with upcoming C and D give B, C; no started
        // match gives C, D; no matches at all give an empty list.
        List<MatchViewModel> selected = new ArrayList<>();
        FilteredCollection allMatches = FilteredCollection.of(matchSource.getItems());
        FilteredCollection startedMatches = allMatches.filter(new StatusFilter(MatchStatus.STARTED, (byte) 0));
        List upcomingMatches = allMatches.filter(new StatusFilter(MatchStatus.NOT_STARTED, (byte) 0)).toList();
        MatchViewModel matchViewModel = (MatchViewModel) startedMatches.filter(new IsActiveFilter((byte) 0)).first();
        if (matchViewModel == null) {
            matchViewModel = (MatchViewModel) startedMatches.first();
        }
        if (matchViewModel != null) {
            selected.add(matchViewModel);
        }
        for (MatchViewModel upcomingMatch : (List<MatchViewModel>) upcomingMatches) {
            // Checked before adding, so the list never exceeds two whether or not a started match
            // was taken.
            if (selected.size() == 2) {
                break;
            }
            selected.add(upcomingMatch);
        }
        // Listeners move only when the selection changed, so an unchanged selection keeps
        // observing without a stop and restart.
        if (!matches.equals(selected)) {
            // Must run before clear, while matches still holds the old models; otherwise they
            // would keep the listener and keep observing.
            unregisterMatchListeners();
            matches.clear();
            matches.addAll(selected);
            registerMatchListeners();
        }
        // Runs even if nothing changed; with an empty selection it does nothing, so an earlier
        // foreground notification stays as it was.
        updateNotification();
    }

    /**
     * Returns true exactly when squadData is non-null, the same condition under which loadImage
     * starts a flag load, so updateNotification can count the loads to wait for.
     */
    private boolean bindTeamRow(SquadData squadData, boolean yetToBat, int textViewId, int imageViewId, RemoteViews remoteViews) {
        boolean bound;
        if (squadData == null) {
            remoteViews.setTextViewText(textViewId, "");
            remoteViews.setImageViewResource(imageViewId, R.drawable.cricket_bar_flag);
            bound = false;
        } else {
            remoteViews.setTextViewText(2131755518, squadData.keeper != null
                    ? getApplicationContext().getString(2131297554)
                    : (squadData.coach != null ? getApplicationContext().getString(2131297535) : ""));
            String text;
            if (yetToBat) {
                text = getString(2131297594);
            } else if (squadData.keeper != null) {
                text = squadData.keeper;
            } else if (squadData.coach != null) {
                text = squadData.coach;
            } else if (squadData.captain != null) {
                text = squadData.captain;
            } else {
                text = "";
            }
            remoteViews.setTextViewText(textViewId, text);
            bound = true;
        }
        return bound;
    }

    /**
     * Each call replaces the pending refresh, so a burst of calls yields one refreshMatches 3
     * seconds after the last call.
     */
    public static void scheduleRefresh(final CricketBarService cricketBarService) {
        cricketBarService.cancelRefresh();
        cricketBarService.refreshRunnable = new Runnable() {
            @Override
            public void run() {
                cricketBarService.refreshMatches();
                cricketBarService.refreshRunnable = null;
            }
        };
        cricketBarService.handler.postDelayed(cricketBarService.refreshRunnable, initialDelay);
    }

    private void cancelUpdate() {
        if (updateRunnable != null) {
            handler.removeCallbacks(updateRunnable);
            updateRunnable = null;
        }
    }

    /**
     * Requests a flag sized imageWidth by imageHeight and passes the target view and the shared
     * updater to TeamImageCallback; a null lineup starts nothing.
     */
    private void loadImage(SquadData squadData, int imageViewId, NotificationUpdater notificationUpdater, RemoteViews remoteViews) {
        if (squadData != null) {
            String matchId = squadData.matchId;
            TeamImageCallback callback = new TeamImageCallback(this, remoteViews, imageViewId, notificationUpdater);
            ImageLoader.loadSized(this, ImageUrls.buildUrl(ImageType.TEAM_FLAG, matchId, imageWidth, imageHeight),
                    imageWidth, imageHeight, 0, callback);
        }
    }

    private void registerMatchListeners() {
        for (MatchViewModel matchViewModel : matches) {
            matchViewModel.addItemListener(matchListener);
            matchViewModel.startObserving();
        }
    }

    private void unregisterMatchListeners() {
        for (MatchViewModel matchViewModel : matches) {
            matchViewModel.removeItemListener(matchListener);
            matchViewModel.stopObserving();
        }
    }

    /**
     * Rebuilds the layout from matches.get(0); with no matches it returns without touching the
     * notification.
     */
    final void updateNotification() {
        if (matches.size() > 0) {
            RemoteViews remoteViews = new RemoteViews(getPackageName(), 2130903179);
            // The layout click opens MiniActivity with a hub request for the cricket root, carried
            // as an extra under a custom action.
            Intent intent = Intent.makeMainActivity(new ComponentName(getApplicationContext(), MiniActivity.class));
            HubRequest request = new HubRequest(ContentLocator.parse("opera://hub/cricket"),
                    new RequestOrigin(new SerialOffsetHolder(ClickOrigin.HUB)));
            intent.setAction("com.opera.android.action.EXECUTE_CONTENT_HUB_REQUEST");
            intent.putExtra("com.opera.android.extra.EXECUTE_CONTENT_HUB_REQUEST_WHAT", request);
            remoteViews.setOnClickPendingIntent(2131755514,
                    PendingIntent.getActivity(getApplicationContext(), 4919, intent, 134217728));
            MatchViewModel matchViewModel = matches.get(0);
            // Any status other than NOT_STARTED counts as started, so finished matches also show
            // title and subtitle, while unstarted ones show the two team ids.
            boolean started = matchViewModel.item.status != MatchStatus.NOT_STARTED;
            remoteViews.setTextViewText(2131755509, started ? matchViewModel.getTitle() : matchViewModel.item.teamA.id);
            remoteViews.setTextViewText(2131755512, started ? matchViewModel.getSubtitle() : matchViewModel.item.teamB.id);
            remoteViews.setViewVisibility(2131755510, started ? 0 : 8);
            remoteViews.setViewVisibility(2131755513, started ? 0 : 8);
            remoteViews.setViewVisibility(2131755515, started ? 8 : 0);
            remoteViews.setViewVisibility(2131755517, started ? 0 : 8);
            // Without a start time the view keeps its layout text; for started matches it is not
            // written at all.
            if (!started && matchViewModel.item.startTime != null) {
                remoteViews.setTextViewText(2131755516,
                        DateFormatter.formatStartTime(matchViewModel.item.startTime.longValue(), getApplicationContext()));
            }
            int pendingImages = 0;
            if (bindTeamRow(matchViewModel.item.lineup1, DateFormatter.isFirstYetToBat(matchViewModel.item),
                    2131755510, 2131755508, remoteViews)) {
                ++pendingImages;
            }
            if (bindTeamRow(matchViewModel.item.lineup2, DateFormatter.isSecondYetToBat(matchViewModel.item),
                    2131755513, 2131755511, remoteViews)) {
                ++pendingImages;
            }
            // No lineup means no images to wait for, so the notification is posted at once.
            if (pendingImages == 0) {
                if (!matches.isEmpty()) {
                    startForegroundNotification(remoteViews);
                }
            } else {
                // Shows the notification after the team images load, or after a timeout
                NotificationUpdater notificationUpdater = new NotificationUpdater(this, pendingImages, (byte) 0);
                notificationUpdater.service.handler.postDelayed(
                        new LogoPlaceholderTask(notificationUpdater, remoteViews), refreshDelay);
                // Both calls skip null lineups, so the number of loads started equals
                // pendingImages.
                loadImage(matchViewModel.item.lineup1, 2131755508, notificationUpdater, remoteViews);
                loadImage(matchViewModel.item.lineup2, 2131755511, notificationUpdater, remoteViews);
            }
        }
    }
}
