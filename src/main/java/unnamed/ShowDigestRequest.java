/*
 * Push action that shows a digest, adding a title and an article JSON string to the NewsRequest
 * fields. The Bundle constructor rejects an empty request id, title or JSON. The stream
 * constructor reads them in writeToStream's order and then validates through the Bundle
 * constructor. shouldShowUi only registers a listener on the news feed's store, and only for the
 * news-feed backend.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ShowDigestRequest
  extends NewsRequest
{
  public final String articlesJson;
  public final String title;
  
  public ShowDigestRequest(Bundle bundle)
    throws IllegalArgumentException
  {
    super(bundle);
    // The parent turns a missing id into an empty string; digests require a non-empty one.
    if (TextUtils.isEmpty(this.requestId)) {
      throw new IllegalArgumentException("Request id missing or empty");
    }
    String titleValue = bundle.getString("show_digest_title");
    if (TextUtils.isEmpty(titleValue)) {
      throw new IllegalArgumentException("Title missing or empty");
    }
    this.title = titleValue;
    String articlesJsonValue = bundle.getString("show_digest_articles_json");
    if (TextUtils.isEmpty(articlesJsonValue)) {
      throw new IllegalArgumentException("Articles json missing or empty");
    }
    this.articlesJson = articlesJsonValue;
  }
  
  public ShowDigestRequest(DataInputStream stream)
    throws IOException
  {
    this(readDigestBundle(stream));
  }
  
  private static Bundle readDigestBundle(DataInputStream stream)
    throws IOException
  {
    // After the parent fields, expects version 0, then title and JSON, matching writeToStream.
    Bundle bundle = NewsRequest.readBundle(stream);
    checkVersion(stream, 0);
    String titleValue = stream.readUTF();
    bundle.putString("show_digest_title", titleValue);
    String articlesJsonValue = stream.readUTF();
    bundle.putString("show_digest_articles_json", articlesJsonValue);
    return bundle;
  }
  
  public final Intent getIntent(Context context)
  {
    return buildIntent(context, "com.opera.android.action.SHOW_NEWS_DIGEST");
  }
  
  public final NotificationActionType getActionType()
  {
    return NotificationActionType.SHOW_NEWS_DIGEST;
  }
  
  public final Bundle toBundle()
  {
    Bundle bundle = super.toBundle();
    String titleValue = this.title;
    bundle.putString("show_digest_title", titleValue);
    String articlesJsonValue = this.articlesJson;
    bundle.putString("show_digest_articles_json", articlesJsonValue);
    return bundle;
  }
  
  public final void writeToStream(DataOutputStream stream)
    throws IOException
  {
    super.writeToStream(stream);
    // Version marker that checkVersion in readDigestBundle expects to be 0.
    stream.writeInt(0);
    String titleValue = this.title;
    stream.writeUTF(titleValue);
    String articlesJsonValue = this.articlesJson;
    stream.writeUTF(articlesJsonValue);
  }
  
  public final boolean shouldShowUi()
  {
    NewsSource source = this.backend;
    // Only the news-feed backend does anything here; discover falls through to return false.
    switch (source)
    {
    case NewsFeed: 
      // getNewsFeed creates the component on first use and attaches its default stream.
      NewsFeedComponent newsFeed = AppContext.getStreamManager().getNewsFeed();
      // The listener receives both the component and this request.
      newsFeed.feedStore.addListener(new ShowDigestListener(newsFeed, this));
      break;
    default: 
      break;
    }
    // False for every backend, so no UI is shown from this call.
    return false;
  }
}
