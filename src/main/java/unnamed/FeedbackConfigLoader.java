/*
 * Restores the feedback tracker's saved state from the "newsfeedback" file in the app's files
 * directory. doInBackground reads and parses the file off the main thread, and onPostExecute
 * merges the sections into the NewsFeedLogger's queues, id sets, experiment map and card cache.
 * The sections read depend on the stored "version" number, and each higher version adds more of
 * them; FeedbackUploader writes the same keys under version 6. After merging, whether or not a
 * file was found, it calls flushPending, replays the logger's deferred stream items, clears them,
 * and schedules the event batch if a session is set.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackConfigLoader extends AsyncTask {
    /**
     * Logger whose collections onPostExecute fills and whose pending work it then triggers.
     */
    final NewsFeedLogger tracker;

    private FeedbackConfigLoader(NewsFeedLogger tracker) {
        this.tracker = tracker;
    }

    FeedbackConfigLoader(NewsFeedLogger tracker, byte ignored) {
        this(tracker);
    }

    /**
     * Returns the parsed file contents, or null when readString gives null or the text is not
     * valid JSON.
     */
    private static JSONObject loadFromFile() {
        File cfg = new File(AppContext.getContext().getFilesDir(), "newsfeedback");

        try {
            String str = FileUtils.readString(cfg, Charset.forName("UTF-8"));
            return str == null ? null : new JSONObject(str);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Inserts each event at index i, so stored events go to the front of the queue in file order,
     * ahead of events already queued in memory. Example: queue [X] and file [A, B] give [A, B, X].
     * A malformed event throws JSONException back to onPostExecute.
     */
    private static void parseEvents(JSONArray events, ArrayList<LogEvent> queue) throws JSONException {
        // Grows the backing array once for all incoming events rather than once per insert.
        queue.ensureCapacity(queue.size() + events.length());

        for (int i = 0; i < events.length(); ++i) {
            LogEvent evt = LogEvent.fromJson(events.getJSONObject(i));
            queue.add(i, evt);
        }

    }

    /**
     * Ids already in the set stay as one entry, so file ids merge with those gathered in memory.
     */
    private static void parseStrings(JSONArray array, Set<String> set) throws JSONException {
        for (int i = 0; i < array.length(); ++i) {
            set.add(array.getString(i));
        }

    }

    /**
     * Copies each entry of "articles" into cardEntries under its article id, with its type and
     * request id, and marks it sticky so that FeedbackUploader writes it out again. An entry
     * already in memory for that id is kept and the stored one is dropped. A missing "type" or
     * "request_id" throws JSONException.
     */
    private static void parseArticles(JSONObject requestData, CardReportBuilder result) throws JSONException {
        JSONObject articles = requestData.getJSONObject("articles");
        Iterator keys = articles.keys();

        while (keys.hasNext()) {
            String articleId = (String) keys.next();
            JSONObject value = articles.getJSONObject(articleId);
            String type = value.getString("type");
            String id = value.getString("request_id");
            if (!result.cardEntries.containsKey(articleId)) {
                CardEntry cardEntry = new CardEntry(type, id, null);
                cardEntry.sticky = true;
                result.cardEntries.put(articleId, cardEntry);
            }
        }
    }

    /**
     * Only the file read and JSON parse run on the background thread; merging waits for
     * onPostExecute.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return loadFromFile();
    }

    /**
     * Runs on the main thread with the parsed JSON, or null when no usable file exists.
     */
    @Override
    protected void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        if (json != null) {
            // All sections share one try block, so a missing key stops the merge at that point,
            // keeps the sections already merged, and the exception is dropped.
            try {
                int version = json.getInt("version");
                // A file of version N holds every section up to N. Example: version 3 merges
                // events, click, impression and ack ids, stay and share ids and video events, but
                // skips experiments, dislike and feedback ids and request data. Version 0 or below
                // merges nothing.
                if (version > 0) {
                    parseEvents(json.getJSONArray("events"), tracker.pendingEvents);
                    parseStrings(json.getJSONArray("report_click"), tracker.clickedIds);
                    parseStrings(json.getJSONArray("report_imp"), tracker.seenIds);
                    parseStrings(json.getJSONArray("ack_imp"), tracker.reportedIds);
                }

                if (version >= 2) {
                    parseStrings(json.getJSONArray("report_stay"), tracker.feedbackIds);
                    parseStrings(json.getJSONArray("report_share"), tracker.impressionIds);
                }

                if (version >= 3) {
                    parseEvents(json.getJSONArray("video_events"), tracker.pendingInfoEvents);
                }

                // Stored experiment params are used only when none are set in memory, and then the
                // map is replaced whole rather than merged.
                if (version >= 4 && tracker.extraParams.isEmpty()) {
                    JSONObject experimentDistributions = json.getJSONObject("experiments");
                    Iterator keys = experimentDistributions.keys();

                    HashMap experimentParams;
                    String key;
                    // The loop body reads the next key, and the update step then stores that key
                    // with its string value, so every key of "experiments" is copied.
                    for (experimentParams = new HashMap<>(); keys.hasNext(); experimentParams.put(key, experimentDistributions.getString(key))) {
                        key = (String) keys.next();
                    }
                    tracker.extraParams = experimentParams;
                }

                if (version >= 5) {
                    parseStrings(json.getJSONArray("report_dislike"), tracker.removedIds);
                    parseStrings(json.getJSONArray("report_feedback"), tracker.feedbackItemIds);
                }

                if (version >= 6) {
                    parseArticles(json.getJSONObject("request_data"), tracker.itemCache);
                }
            } catch (JSONException e) {
            }
        }

        // Runs even when the file was missing or failed to parse.
        NewsFeedLogger.flushPending(tracker);
        // Each deferred stream item is passed on as an unmodifiable view of its backing list;
        // clearing afterwards stops the same items from being replayed.
        Iterator items = tracker.deferredItems.iterator();

        while (items.hasNext()) {
            StreamCache items1 = (StreamCache) items.next();
            tracker.trackViewedItems(Collections.unmodifiableList(items1.getBackingList()));
        }

        tracker.deferredItems.clear();
        // Without a session the batch is not scheduled; when it is, the call is not forced to run
        // immediately.
        if (tracker.session != null) {
            tracker.eventBatch.schedule(false);
        }

    }

}
