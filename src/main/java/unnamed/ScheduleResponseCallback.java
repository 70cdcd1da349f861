/*
 * Feeds one month's schedule answer into its slot of a shared ScheduleBatch.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.cricketapi.schedule.ScheduleResponse;

final class ScheduleResponseCallback implements ScheduleListener {
    final ScheduleDateRange dateRange;
    private final int index;
    private final ScheduleBatch batch;

    ScheduleResponseCallback(ScheduleDateRange dateRange, ScheduleBatch batch, int index) {
        this.dateRange = dateRange;
        this.batch = batch;
        this.index = index;
    }

    @Override
    public final void onFailure() {
        batch.tryComplete();
    }

    @Override
    public final void onSuccess(ScheduleResponse result) {
        ScheduleBatch scheduleBatch = batch;
        // The slot and count are set before tryComplete, because the final countdown reads them. A
        // failure leaves the slot null and only counts down.
        scheduleBatch.responses[index] = result;
        scheduleBatch.responseCount++;
        scheduleBatch.tryComplete();
    }
}
