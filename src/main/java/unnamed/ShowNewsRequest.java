/*
 * Push action that opens a news category, with a forced flag carried alongside it. The category
 * defaults to topnews when empty or missing. A request can be built from a Bundle, from explicit
 * values with a generated id, or from a stream written by writeToStream. shouldShowUi posts a
 * category request.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ShowNewsRequest
  extends NewsRequest
{
  private final String category;
  private final boolean forcedCategory;
  
  public ShowNewsRequest(Bundle bundle)
    throws IllegalArgumentException
  {
    super(bundle);
    String categoryValue = bundle.getString("news_category");
    // Empty and null both become topnews, so the category is never empty.
    this.category = TextUtils.isEmpty(categoryValue) ? "topnews" : categoryValue;
    // A missing flag reads as false.
    boolean forced = bundle.getBoolean("news_forced_category");
    this.forcedCategory = forced;
  }
  
  public ShowNewsRequest(NewsSource source, String categoryName, boolean forced)
  {
    // The parent supplies a newly generated request id and leaves reusable false.
    super(source);
    // Same default as the Bundle constructor, so both paths agree.
    this.category = TextUtils.isEmpty(categoryName) ? "topnews" : categoryName;
    this.forcedCategory = forced;
  }
  
  public ShowNewsRequest(DataInputStream in)
    throws IOException
  {
    this(readCategoryBundle(in));
  }
  
  private static Bundle readCategoryBundle(DataInputStream in)
    throws IOException
  {
    // After the parent fields, expects version 0, then category and forced flag, matching
    // writeToStream.
    Bundle bundle = NewsRequest.readBundle(in);
    checkVersion(in, 0);
    String categoryValue = in.readUTF();
    bundle.putString("news_category", categoryValue);
    boolean forced = in.readBoolean();
    bundle.putBoolean("news_forced_category", forced);
    return bundle;
  }
  
    @Override
    public final Intent getIntent(Context context) {
        return buildIntent(context, "com.opera.android.action.SHOW_NEWS");
    }

    @Override
    public final NotificationActionType getActionType() {
        return NotificationActionType.SHOW_NEWS_CATEGORY;
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = super.toBundle();
        String category = this.category;
        bundle.putString("news_category", category);
        boolean forcedCategory = this.forcedCategory;
        bundle.putBoolean("news_forced_category", forcedCategory);
        return bundle;
    }

    @Override
    public final void writeToStream(DataOutputStream stream) throws IOException {
        super.writeToStream(stream);
        // Version marker that checkVersion in readCategoryBundle expects to be 0.
        stream.writeInt(0);
        String category = this.category;
        stream.writeUTF(category);
        boolean forcedCategory = this.forcedCategory;
        stream.writeBoolean(forcedCategory);
    }

    @Override
    public final boolean shouldShowUi() {
        // Always returns true after posting the category request (the main screen shows the category).
        NewsArticleRequest request = new NewsArticleRequest(this.backend, this.category, this.forcedCategory);
        postEvent(request);
        return true;
    }
}
