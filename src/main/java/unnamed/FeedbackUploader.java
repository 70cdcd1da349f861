/*
 * Saves the feedback tracker's state to the "newsfeedback" file so that FeedbackConfigLoader can
 * restore it. The constructor copies the pending events, video events, id sets, experiment map and
 * sticky card entries into one version-6 JSONObject on the thread that creates the task.
 * doInBackground writes that snapshot to a temp file and renames it over the target. onPostExecute
 * resets the logger's schedule count and schedules a flush when the count had passed the
 * threshold.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackUploader extends AsyncTask {
    /**
     * Compared with the logger's pendingScheduleCount after the write; only a count above it leads
     * to another flush.
     */
    private final int threshold;
    private final JSONObject payload;
    /**
     * Set only after every key has been put. A JSONException partway leaves it false, and
     * doInBackground then writes nothing, so the previous file is kept.
     */
    private boolean snapshotComplete;
    final NewsFeedLogger tracker;

    FeedbackUploader(NewsFeedLogger tracker, int threshold) {
        this.tracker = tracker;
        this.threshold = threshold;
        this.payload = new JSONObject();

        try {
            // Version 6 makes FeedbackConfigLoader read every section back, including
            // request_data.
            this.payload.put("version", 6);
            JSONArray eventsArray = new JSONArray();
            Iterator eventIterator = tracker.pendingEvents.iterator();

            JSONObject eventJson;
            while (eventIterator.hasNext()) {
                LogEvent event = (LogEvent) eventIterator.next();
                eventJson = new JSONObject();
                event.toJson(eventJson);
                eventsArray.put(eventJson);
            }

            this.payload.put("events", eventsArray);
            JSONArray videoEventsArray = new JSONArray();
            Iterator videoEventIterator = tracker.pendingInfoEvents.iterator();

            while (videoEventIterator.hasNext()) {
                LogEvent videoEvent = (LogEvent) videoEventIterator.next();
                JSONObject videoEventJson = new JSONObject();
                videoEvent.toJson(videoEventJson);
                videoEventsArray.put(videoEventJson);
            }

            this.payload.put("video_events", videoEventsArray);
            this.payload.put("report_click", toJsonArray(tracker.clickedIds));
            this.payload.put("report_imp", toJsonArray(tracker.seenIds));
            this.payload.put("ack_imp", toJsonArray(tracker.reportedIds));
            this.payload.put("report_stay", toJsonArray(tracker.feedbackIds));
            this.payload.put("report_share", toJsonArray(tracker.impressionIds));
            this.payload.put("experiments", new JSONObject(tracker.extraParams));
            this.payload.put("report_dislike", toJsonArray(tracker.removedIds));
            this.payload.put("report_feedback", toJsonArray(tracker.feedbackItemIds));
            this.payload.put("request_data", buildArticlesJson(tracker.itemCache));
            this.snapshotComplete = true;
        } catch (JSONException e) {
        }

    }

    // Fills the array from the last index down to zero.
    private static JSONArray toJsonArray(Set<String> set) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        int i = set.size();

        String str;
        // The loop body takes the next string and decrements i, and the update step then puts the
        // string at i. Example: a set iterated as a, b, c gives [c, b, a].
        for (Iterator iterator = set.iterator(); iterator.hasNext(); jsonArray.put(i, str)) {
            str = (String) iterator.next();
            --i;
        }

        return jsonArray;
    }

    /**
     * Writes only sticky entries, keyed by article id with type and request id, and stops after
     * 400 of them. Non-sticky entries never count toward the cap, and which sticky entries fit
     * depends on the map's iteration order.
     */
    private static JSONObject buildArticlesJson(CardReportBuilder cacheItems) throws JSONException {
        JSONObject requestDataJson = new JSONObject();
        int articlesNum = 0;
        JSONObject articlesJson = new JSONObject();
        Iterator<Map.Entry<String, CardEntry>> iterator = cacheItems.cardEntries.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, CardEntry> item = iterator.next();
            CardEntry cardEntry = item.getValue();
            if (cardEntry.sticky) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("type", cardEntry.type);
                itemJson.put("request_id", cardEntry.id);
                articlesJson.put(item.getKey(), itemJson);
                ++articlesNum;
                if (articlesNum >= 400) {
                    break;
                }
            }
        }

        requestDataJson.put("articles", articlesJson);
        return requestDataJson;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        if (!this.snapshotComplete) {
            return null;
        }
        // The snapshot is written to "newsfeedback~" first, so a failed write never touches the
        // existing file. If the write or the rename fails, the temp file is deleted and the old
        // file stays as it was.
        File tempFile = new File(AppContext.getContext().getFilesDir(), "newsfeedback~");
        File targetFile = new File(AppContext.getContext().getFilesDir(), "newsfeedback");
        String json = this.payload.toString();
        if (FileUtils.writeString(json, tempFile, Charset.forName("UTF-8"))) {
            if (!tempFile.renameTo(targetFile)) {
                tempFile.delete();
            }
        } else {
            tempFile.delete();
        }

        return null;
    }

    /**
     * Reads the count before resetScheduleCount runs. Example: with a threshold of 3, a count of 5
     * calls scheduleFlush and a count of 3 does not.
     */
    @Override
    protected final void onPostExecute(Object o) {
        boolean needsSchedule = this.tracker.pendingScheduleCount > this.threshold;
        NewsFeedLogger.resetScheduleCount(this.tracker);
        if (needsSchedule) {
            this.tracker.scheduleFlush();
        }
    }

}
