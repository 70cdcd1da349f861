package unnamed;

import android.content.Context;
import android.util.Pair;

import java.lang.ref.WeakReference;

/**
 * The video hub's watch records (resume position and watch count per URL) in the video_record
 * table. Changes are told to the status cache of the downloads screen while it lives.
 */
final class HubStatsLoader {
    final DatabaseExecutor loader;
    WeakReference<HubItemStatus> statusRef;

    HubStatsLoader(Context context) {
        this.loader = new DatabaseExecutor(new VideoHubDbHelper(context, null));
    }

    /** The record of url changed: the status cache reloads it. */
    final void notifyStatus(String url) {
        HubItemStatus status = statusRef != null ? statusRef.get() : null;
        if (status != null) {
            load(new PageCacheCallback(status, url), url);
        }
    }

    /** Hands callback a Pair of the stored position and watch count of url (0 and 1 when none). */
    final void load(final ResultCallback<Pair<Long, Integer>> callback, String url) {
        loader.submit(new LoadRecordTask(new DbTaskListener<RecordState>() {
            @Override
            public void onSuccess(RecordState state) {
                callback.onResult(Pair.create(state.progress, state.counter));
            }

            @Override
            public void onFailure() {
            }
        }, url));
    }
}
