/*
 * Loads the saved request-event queue from the "newsrequests" file on a background executor, then
 * on the main thread rebuilds each stored JSON object into a NewsRequestEvent in the logger's
 * queue. Afterwards it marks the logger as loaded and starts the dispatcher if a session has
 * already arrived.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchEventsTask extends AsyncTask<Void, Void, JSONObject> {
    final NewsEventLogger logger;

    FetchEventsTask(NewsEventLogger logger) {
        this.logger = logger;
    }

    @Override
    protected final JSONObject doInBackground(Void... params) {
        return JsonFileStore.loadJsonFromFile("newsrequests");
    }

    @Override
    protected final void onPostExecute(JSONObject root) {
        if (root != null) {
            try {
                int fileVersion = root.getInt("version");
                if (fileVersion > 0) {
                    JSONArray array = root.getJSONArray("events");
                    // Reserves room for the stored events on top of whatever is already queued.
                    logger.eventQueue.ensureCapacity(logger.eventQueue.items.size() + array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        NewsEventType type = NewsEventType.fromValue(jsonObject.getString("event_type"));
                        // A type string that matches no NewsEventType gives a null entry instead
                        // of an event.
                        NewsRequestEvent event = (type != null) ? new NewsRequestEvent(type, jsonObject) : null;
                        // Inserting at position i keeps the file's order.
                        logger.eventQueue.insert(i, event);
                    }
                }
            } catch (JSONException ignored) {
            }
        }
        // loaded is set even when the file was missing, malformed or had version 0 or below.
        // Events inserted before a JSONException stay queued.
        logger.loaded = true;
        if (logger.session != null) {
            logger.dispatcher.schedule(false);
        }
    }
}
