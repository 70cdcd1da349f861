/*
 * Reacts to two broadcasts: on user-present it reads the news push schedule kept in the controller
 * and sets up the first or the next push, and on app start it refreshes the news push controller
 * and the favorite bar.
 */
package com.opera.android.news.push;

import android.content.Context;
import android.content.Intent;

import unnamed.WakefulReceiver;
import unnamed.NewsPushController;
import unnamed.NewsBarNotification;
import unnamed.FavoriteBarManager;

public class NewsPushSystemReceiver extends WakefulReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
        final String action = intent.getAction();

        // Broadcasts without an action are dropped here, since a switch on a null string would
        // throw.
        if (action == null) {
            return;
        }

        switch (action) {
            case Intent.ACTION_USER_PRESENT: {
                final NewsPushController state = NewsPushController.getInstance();

                if (!state.isEnabled()) {
                    break;
                }

                final long schedule = state.getScheduledTime();
                final long now = NewsPushController.currentTime();
                final long install = state.getStartTime();

                if (schedule == Long.MIN_VALUE) {
                    // Nothing is scheduled yet.

                    final long initial = NewsPushController.INITIAL_DELAY - (now - install);

                    // The initial delay, counted from the start time, has already run out, so the
                    // schedule is reset and the regular next push is set up instead.
                    if (initial <= 0) {
                        state.resetSchedule(context);
                        state.scheduleNext(context);
                        break;
                    }

                    // Stores how much time has passed since the start time before the rest of the
                    // delay is scheduled.
                    state.setElapsedTime(now - install);

                    NewsBarNotification nextContent =
                            NewsPushController.getContentStore(context).getNext();

                    if (nextContent != null) {
                        state.scheduleInitial(context, initial, nextContent);
                    } else {
                        state.periodicScheduled = false;
                    }

                } else if (now < schedule) {
                    // The scheduled time lies in the future.
                    state.scheduleNext(context);
                } else if (!state.periodicScheduled) {
                    // A scheduled time already in the past only leads to scheduling when no
                    // periodic schedule is marked as set.
                    state.scheduleNext(context);
                }

                break;
            }

            case "com.opera.android.action.APP_START": {
                NewsPushController.getInstance().refresh(context, false);
                FavoriteBarManager.getInstance().refresh(context, false, true);
                break;
            }
        }
    }
}
