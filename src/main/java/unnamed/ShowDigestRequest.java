package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Push action that delivers a digest, made of a title and a JSON article list, to the news feed.
 */
public final class ShowDigestRequest
  extends NewsRequest
{
  public final String articlesJson;
  public final String title;
  
  /**
   * Requires a non-empty request id, title and article JSON. The base class turns a missing id
   * into an empty string, so a missing id also fails here.
   */
  public ShowDigestRequest(Bundle paramBundle)
    throws IllegalArgumentException
  {
    super(paramBundle);
    if (TextUtils.isEmpty(this.requestId)) {
      throw new IllegalArgumentException("Request id missing or empty");
    }
    String titleValue = paramBundle.getString("show_digest_title");
    if (TextUtils.isEmpty(titleValue)) {
      throw new IllegalArgumentException("Title missing or empty");
    }
    this.title = titleValue;
    String articlesJsonValue = paramBundle.getString("show_digest_articles_json");
    if (TextUtils.isEmpty(articlesJsonValue)) {
      throw new IllegalArgumentException("Articles json missing or empty");
    }
    this.articlesJson = articlesJsonValue;
  }
  
  public ShowDigestRequest(DataInputStream paramDataInputStream)
    throws IOException
  {
    this(readDigestBundle(paramDataInputStream));
  }
  
  /**
   * Reads fields in the order writeToStream writes them, after the base fields and a version int
   * that must be 0.
   */
  private static Bundle readDigestBundle(DataInputStream paramDataInputStream)
    throws IOException
  {
    Bundle localBundle = NewsRequest.readBundle(paramDataInputStream);
    checkVersion(paramDataInputStream, 0);
    String titleValue = paramDataInputStream.readUTF();
    localBundle.putString("show_digest_title", titleValue);
    String articlesJsonValue = paramDataInputStream.readUTF();
    localBundle.putString("show_digest_articles_json", articlesJsonValue);
    return localBundle;
  }
  
  public final Intent getIntent(Context paramContext)
  {
    return buildIntent(paramContext, "com.opera.android.action.SHOW_NEWS_DIGEST");
  }
  
  public final NotificationActionType getActionType()
  {
    return NotificationActionType.SHOW_NEWS_DIGEST;
  }
  
  public final Bundle toBundle()
  {
    Bundle localBundle = super.toBundle();
    String titleValue = this.title;
    localBundle.putString("show_digest_title", titleValue);
    String articlesJsonValue = this.articlesJson;
    localBundle.putString("show_digest_articles_json", articlesJsonValue);
    return localBundle;
  }
  
  public final void writeToStream(DataOutputStream paramDataOutputStream)
    throws IOException
  {
    super.writeToStream(paramDataOutputStream);
    // Version marker checked by readDigestBundle. The title must come before the article JSON.
    paramDataOutputStream.writeInt(0);
    String titleValue = this.title;
    paramDataOutputStream.writeUTF(titleValue);
    String articlesJsonValue = this.articlesJson;
    paramDataOutputStream.writeUTF(articlesJsonValue);
  }
  
  /**
   * Only the NewsFeed backend acts on a digest; it is queued on the feed store's executor. Returns
   * false in every case, so no navigation UI is shown.
   */
  public final boolean shouldShowUi()
  {
    NewsSource localFeedSource = this.backend;
    switch (localFeedSource)
    {
    case NewsFeed: 
      NewsFeedComponent localNewsFeedComponent = AppContext.getStreamManager().getNewsFeed();
      localNewsFeedComponent.feedStore.addListener(new ShowDigestListener(localNewsFeedComponent, this));
      break;
    default: 
      break;
    }
    return false;
  }
}
