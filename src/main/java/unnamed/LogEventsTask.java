/*
 * When constructed, snapshots the logger's event queue into a JSON object with version 1. It
 * writes that object to the "newsrequests" file in the background, then resets the logger's save
 * counter and starts another round if more saves were requested meanwhile.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LogEventsTask extends AsyncTask<Void, Void, Void> {
    final NewsEventLogger logger;
    private final int attempt;
    private final JSONObject payload;

    @Override
    protected final Void doInBackground(Void... params) {
        JsonFileStore.saveJsonToFile(payload, "newsrequests");
        return null;
    }

    @Override
    protected final void onPostExecute(Void data) {
        // attempt is the counter when the snapshot was taken. If scheduleFlush ran during the
        // write, say attempt 2 and pendingCount now 3, the snapshot is stale and another save is
        // scheduled.
        boolean refresh = logger.pendingCount > this.attempt;
        logger.pendingCount = 0;
        if (refresh) {
            logger.scheduleFlush();
        }
    }

    LogEventsTask(NewsEventLogger logger, int pendingCount) {
        this.logger = logger;
        this.attempt = pendingCount;
        this.payload = new JSONObject();
        try {
            this.payload.put("version", 1);
            JSONArray array = new JSONArray();
            for (NewsRequestEvent event : logger.eventQueue) {
                JSONObject jsonObject = new JSONObject();
                event.writeJson(jsonObject);
                array.put(jsonObject);
            }
            this.payload.put("events", array);
        } catch (JSONException ignored) {
        }
    }
}
