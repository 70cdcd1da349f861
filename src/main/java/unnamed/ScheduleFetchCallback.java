/*
 * Adapts a schedule AuthCallback to a ScheduleListener. Success passes on the parsed body; failure
 * drops the reason and response code.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.cricketapi.schedule.ScheduleResponse;

final class ScheduleFetchCallback implements AuthCallback<ScheduleResponse> {
    /**
     * Holds the month key the request was made for.
     */
    final String date;
    final ScheduleListener listener;
    final CricketRepository repository;

    ScheduleFetchCallback(CricketRepository repository, String date, ScheduleListener listener) {
        this.repository = repository;
        this.date = date;
        this.listener = listener;
    }

    @Override
    public final void onFailure(String failureReason, int responseCode) {
        listener.onFailure();
    }

    @Override
    public final void onSuccess(ResponseBody<ScheduleResponse> response) {
        listener.onSuccess(response.body());
    }
}
