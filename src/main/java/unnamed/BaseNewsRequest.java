/*
 * Holds the state shared by push actions that open news: a generated request id, the news backend
 * and a reusable flag. The state round-trips two ways. toBundle writes it into a Bundle and the
 * Bundle constructor reads it back. writeTo and readBundle serialize it to a stream after the
 * PushAction fields, behind a version int of 0. Subclasses append their own fields after these, so
 * the field order in writeTo and readBundle must stay in step.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class BaseNewsRequest extends PushAction {
    public final String requestId;
    public final NewsSource backend;
    public boolean reusable;

    protected BaseNewsRequest(NewsSource backend) {
        // A fresh id is generated for each request built in code, while the Bundle constructor
        // restores the stored id and falls back to an empty string when it is absent.
        this.requestId = IoUtils.generateId(null);
        this.backend = backend;
    }

    protected BaseNewsRequest(Bundle data) throws IllegalArgumentException {
        super(data);

        requestId = data.getString("show_news_request_id", "");
        String stringBackend = data.getString("show_news_backend");
        // Only "newsfeed" and "discover" are accepted. Any other or missing string yields None,
        // which the check below rejects, so a Bundle with an unknown backend never produces a
        // request.
        if ("newsfeed".equals(stringBackend)) {
            backend = NewsSource.NewsFeed;
        } else if ("discover".equals(stringBackend)) {
            backend = NewsSource.Discover;
        } else {
            backend = NewsSource.None; // This will throw
        }
        if (backend == NewsSource.None) {
            throw new IllegalArgumentException("News backend 'None' is not allowed");
        }
        reusable = data.getBoolean("show_news_reusable");
    }

    @Override
    public final boolean canRun() {
        // Runs only while the backend equals the source saved by NewsSourceTracker, so a request
        // made for one backend is blocked once the saved source differs.
        return super.canRun() && backend != NewsSource.None && backend == NewsSourceTracker.getSavedSource();
    }

    @Override
    public Bundle toBundle() {
        Bundle data = super.toBundle();

        data.putString("show_news_request_id", requestId);
        data.putString("show_news_backend", backendToString(backend));
        data.putBoolean("show_news_reusable", reusable);

        return data;
    }

    @Override
    public final PendingIntent createPendingIntent(Context context) {
        Intent intent = getIntent(context);

        // FLAG_UPDATE_CURRENT lets the PendingIntent be reused with updated extras, while
        // FLAG_ONE_SHOT lets it be sent only once.
        if (reusable) {
            return createPendingActivity(context, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return createPendingActivity(context, intent, PendingIntent.FLAG_ONE_SHOT);
        }
    }

    @Override
    public void writeTo(DataOutputStream output) throws IOException {
        super.writeTo(output);

        // readBundle checks this marker with checkVersion(input, 0).
        output.writeInt(0); // Version

        output.writeUTF(requestId);
        output.writeUTF(backendToString(backend));
        output.writeBoolean(reusable);
    }

    public static Bundle readBundle(DataInputStream input) throws IOException {
        // Reads the PushAction fields first, mirroring the order in writeTo.
        Bundle data = PushAction.readFrom(input);

        checkVersion(input, 0);

        data.putString("show_news_request_id", input.readUTF());
        data.putString("show_news_backend", input.readUTF());
        data.putBoolean("show_news_reusable", input.readBoolean());

        return data;
    }

    public static String backendToString(NewsSource backend) {
        switch (backend) {
            case NewsFeed:
                return "newsfeed";
            case Discover:
                return "discover";
            // Any other value, None included, is written as "newsfeed".
            default:
                return "newsfeed";
        }
    }
}
