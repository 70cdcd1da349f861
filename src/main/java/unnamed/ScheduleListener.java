/*
 * Receives one month's parsed schedule, or a failure without details.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.cricketapi.schedule.ScheduleResponse;

interface ScheduleListener {
    void onSuccess(ScheduleResponse response);

    void onFailure();
}
