/*
 * Base for push actions that open news content, carrying a request id, a backend and a reusable
 * flag. Each request has two matching forms, a Bundle and a stream. writeToStream appends a
 * version int and the fields after the parent's data. readBundle reads them back in the same order
 * into the keys that the Bundle constructor parses. isActionable also requires the backend to
 * match the one the feature manager currently reports.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class NewsRequest
  extends PushAction
{
  public final NewsSource backend;
  public final String requestId;
  public boolean reusable;
  
  protected NewsRequest(Bundle bundle)
    throws IllegalArgumentException
  {
    super(bundle);
    // A missing id becomes the empty string; ShowDigestRequest rejects that.
    String requestIdValue = bundle.getString("show_news_request_id", "");
    this.requestId = requestIdValue;
    String backendValue = bundle.getString("show_news_backend");
    // Any value other than newsfeed or discover, including null, maps to None, which the check
    // below rejects.
    this.backend = "newsfeed".equals(backendValue) ? NewsSource.NewsFeed : "discover".equals(backendValue) ? NewsSource.Discover : NewsSource.None;
    if (this.backend == NewsSource.None) {
      throw new IllegalArgumentException("News backend 'None' is not allowed");
    }
    boolean reusableValue = bundle.getBoolean("show_news_reusable");
    this.reusable = reusableValue;
  }
  
  protected NewsRequest(NewsSource backend)
  {
    // A new id is generated; reusable stays false.
    this.requestId = AppUtils.generateId(null);
    this.backend = backend;
  }
  
  /**
   * Reverse of the mapping in the Bundle constructor; None and any other value fall back to
   * newsfeed.
   */
  public static String backendName(NewsSource feedSource) {
        switch (feedSource) {
            case NewsFeed:
                return "newsfeed";
            case Discover:
                return "discover";
            default:
                return "newsfeed";
        }
    }

    public static Bundle readBundle(DataInputStream stream) throws IOException {
        Bundle bundle = readFromStream(stream);
        // Version 0 is the one writeToStream writes after the parent's data. The reads below must
        // stay in writeToStream's order.
        checkVersion(stream, 0);
        String requestId = stream.readUTF();
        bundle.putString("show_news_request_id", requestId);
        String feedSource = stream.readUTF();
        bundle.putString("show_news_backend", feedSource);
        boolean reusable = stream.readBoolean();
        bundle.putBoolean("show_news_reusable", reusable);
        return bundle;
    }

    public final PendingIntent getPendingIntent(Context context) {
        Intent intent = this.getIntent(context);
        // Reusable requests and single-use requests get different PendingIntent flags.
        return this.reusable ? createPendingIntent(context, intent, 134217728) : createPendingIntent(context, intent, 1073741824);
    }

    /**
     * Starts from an empty Bundle rather than the parent's; subclasses add their own keys to the
     * result.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        String requestId = this.requestId;
        bundle.putString("show_news_request_id", requestId);
        String feedSource = backendName(this.backend);
        bundle.putString("show_news_backend", feedSource);
        boolean reusable = this.reusable;
        bundle.putBoolean("show_news_reusable", reusable);
        return bundle;
    }

    public void writeToStream(DataOutputStream stream) throws IOException {
        super.writeToStream(stream);
        // Version marker that checkVersion in readBundle expects to be 0.
        stream.writeInt(0);
        String requestId = this.requestId;
        stream.writeUTF(requestId);
        String feedSource = backendName(this.backend);
        stream.writeUTF(feedSource);
        boolean reusable = this.reusable;
        stream.writeBoolean(reusable);
    }

    public final boolean isActionable() {
        // A request is actionable only if its backend is the one now selected by the feature
        // manager.
        return super.isActionable() && this.backend != NewsSource.None && this.backend == AppSettingsHolder.getFeatureManager().getSource();
    }
}
