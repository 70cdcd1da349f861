/*
 * Push action that opens one news article. It is built from a Bundle, either directly or through
 * readBundle2 from a stream written by writeToStream. Construction rejects a missing article id or
 * final URL, derives a reader-mode URL when none is given, and clamps the scroll hint.
 * shouldShowUi turns these fields into a foreground navigation request, chooses the page to go
 * back to, and may fetch the news bar.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;

public class ShowArticleRequest
  extends NewsRequest
{
  protected final String articleId;
  private final Context context;
  private final URL finalUrl;
  private final String hintText;
  /**
   * Percentage from 0 to 100 used for the hint's scroll position; out-of-range input becomes 80.
   */
  private final int hintScrollPos;
  /**
   * sd means the start page and top_news the topnews page. Any other value, empty included, is
   * passed to addPage unchanged.
   */
  private final String backDest;
  protected final String newsId;
  protected final ArticleOpenType openType;
  /**
   * May be null. toBundle then leaves out its key, and writeToStream writes an empty string.
   */
  protected URL readerModeUrl;
  public boolean showNewsBar;
  
  public ShowArticleRequest(Context ctx, Bundle bundle) throws IllegalArgumentException
  {
    // The parent validates the backend first, so this.backend is already set when the reader-mode
    // derivation below reads it.
    super(bundle);
    URL detailUrl = null;
    this.context = ctx;
    String articleIdValue = bundle.getString("show_article_article_id");
    // Empty and missing are both rejected.
    if (TextUtils.isEmpty(articleIdValue)) {
      throw new IllegalArgumentException("Article id empty or missing");
    }
    this.articleId = articleIdValue;
    String finalUrlValue = bundle.getString("show_article_final_url");
    URL parsedFinalUrl;
    if (TextUtils.isEmpty(finalUrlValue)) {
      parsedFinalUrl = null;
    } else {
      parsedFinalUrl = StringUtils.toUrl(finalUrlValue);
    }
    // A null result from toUrl is rejected the same way as an empty string.
    if (parsedFinalUrl == null) {
      throw new IllegalArgumentException("Final url is invalid or missing");
    }
    this.finalUrl = parsedFinalUrl;
    // Defaults to empty rather than null because writeToStream writes it with writeUTF.
    String newsIdValue = bundle.getString("show_article_news_id", "");
    this.newsId = newsIdValue;
    String readerModeUrlValue = bundle.getString("show_article_reader_mode_url");
    if (TextUtils.isEmpty(readerModeUrlValue))
    {
      // Without an explicit reader mode url, build one from the news id for the news feed backend
      if ((!TextUtils.isEmpty(this.newsId)) && (this.backend == NewsSource.NewsFeed))
      {
        NewsFeedPrefs prefs = new NewsFeedPrefs(ctx);
        HostConfigResult result = prefs.getPage();
        // Without a stored page config, readerModeUrl stays null.
        if (result != null)
        {
          int nDeviceDensity = NewsFeedPrefs.getCategoriesFeatures();
          String strNewsDetailUri = FeedCardFactory.buildNewsDetailUri(this.newsId, result.articleDetailHost, nDeviceDensity).toString();
          detailUrl = StringUtils.toUrl(strNewsDetailUri);
        }
      }
      // Null unless every condition above held; for the discover backend it is always null on this
      // path.
      this.readerModeUrl = detailUrl;
    }
    else
    {
      // An explicit value is used for either backend.
      this.readerModeUrl = StringUtils.toUrl(readerModeUrlValue);
    }
    String openTypeValue = bundle.getString("show_article_open_type");
    // A missing open type becomes AUTO.
    ArticleOpenType parsedOpenType = ArticleOpenType.fromValue(openTypeValue);
    this.openType = parsedOpenType;
    String hintTextValue = bundle.getString("show_article_hint_text", "");
    this.hintText = hintTextValue;
    // A missing value defaults to -1, which is outside 0..100 and so becomes 80. Likewise 150
    // gives 80, while 0 and 100 are kept.
    int hintScrollPosValue = bundle.getInt("show_article_hint_scroll_pos", -1);
    int hintScrollPosResult;
    if ((hintScrollPosValue >= 0) && (hintScrollPosValue <= 100)) {
      hintScrollPosResult = hintScrollPosValue;
    } else {
      hintScrollPosResult = 80;
    }
    this.hintScrollPos = hintScrollPosResult;
    String backDestValue = bundle.getString("show_article_back_dest", "");
    String backDestResult;
    // The values top_news and sd are stored as given, so shouldShowUi can route them to their
    // pages.
    if (("top_news".equals(backDestValue)) || ("sd".equals(backDestValue)))
    {
      backDestResult = backDestValue;
    }
    else
    {
      backDestResult = backDestValue;
    }
    this.backDest = backDestResult;
    // A missing key reads as false.
    boolean showNewsBarValue = bundle.getBoolean("show_article_news_bar");
    this.showNewsBar = showNewsBarValue;
  }
  
  public ShowArticleRequest(Context ctx, DataInputStream stream)
    throws IOException
  {
    // Turns the stream into a Bundle first, so stored requests go through the same validation as
    // delivered ones.
    this(ctx, readBundle2(stream));
  }
  
  /**
   * Reads in writeToStream's order: parent fields, version 0, then each article field. An empty
   * reader-mode string read back counts as missing, so the constructor may derive a URL again.
   */
  public static Bundle readBundle2(DataInputStream stream)
    throws IOException
  {
    Bundle bundle = NewsRequest.readBundle(stream);
    checkVersion(stream, 0);
    String newsIdValue = stream.readUTF();
    bundle.putString("show_article_news_id", newsIdValue);
    String articleIdValue = stream.readUTF();
    bundle.putString("show_article_article_id", articleIdValue);
    String finalUrlValue = stream.readUTF();
    bundle.putString("show_article_final_url", finalUrlValue);
    String readerModeUrlValue = stream.readUTF();
    bundle.putString("show_article_reader_mode_url", readerModeUrlValue);
    String hintTextValue = stream.readUTF();
    bundle.putString("show_article_hint_text", hintTextValue);
    int hintScrollPosValue = stream.readInt();
    bundle.putInt("show_article_hint_scroll_pos", hintScrollPosValue);
    String backDestValue = stream.readUTF();
    bundle.putString("show_article_back_dest", backDestValue);
    String openTypeValue = stream.readUTF();
    bundle.putString("show_article_open_type", openTypeValue);
    boolean showNewsBarValue = stream.readBoolean();
    bundle.putBoolean("show_article_news_bar", showNewsBarValue);
    return bundle;
  }
  
  public Intent getIntent(Context ctx)
  {
    return buildIntent(ctx, "com.opera.android.action.SHOW_NEWS_ARTICLE");
  }
  
  public NotificationActionType getActionType()
  {
    return NotificationActionType.SHOW_NEWS_ARTICLE;
  }
  
  public Bundle toBundle()
  {
    // Starts from the NewsRequest keys, so the result can feed the Bundle constructor again.
    Bundle bundle = super.toBundle();
    String articleIdValue = this.articleId;
    bundle.putString("show_article_article_id", articleIdValue);
    String finalUrlValue = this.finalUrl.toString();
    bundle.putString("show_article_final_url", finalUrlValue);
    // The key is left out when the URL is null, and the constructor then tries to derive one.
    if (this.readerModeUrl != null)
    {
      String readerModeUrlValue = this.readerModeUrl.toString();
      bundle.putString("show_article_reader_mode_url", readerModeUrlValue);
    }
    String hintTextValue = this.hintText;
    bundle.putString("show_article_hint_text", hintTextValue);
    int hintScrollPosValue = this.hintScrollPos;
    bundle.putInt("show_article_hint_scroll_pos", hintScrollPosValue);
    String backDestValue = this.backDest;
    bundle.putString("show_article_back_dest", backDestValue);
    String openTypeValue = this.openType.value;
    bundle.putString("show_article_open_type", openTypeValue);
    boolean showNewsBarValue = this.showNewsBar;
    bundle.putBoolean("show_article_news_bar", showNewsBarValue);
    return bundle;
  }
  
  public void writeToStream(DataOutputStream stream)
    throws IOException
  {
    super.writeToStream(stream);
    // Version marker that checkVersion in readBundle2 expects to be 0.
    stream.writeInt(0);
    stream.writeUTF(this.newsId);
    stream.writeUTF(this.articleId);
    stream.writeUTF(this.finalUrl.toString());
    // Null becomes the empty string because writeUTF cannot take null.
    stream.writeUTF(this.readerModeUrl != null ? this.readerModeUrl.toString() : "");
    stream.writeUTF(this.hintText);
    // Already clamped to 0..100 by the constructor.
    stream.writeInt(this.hintScrollPos);
    stream.writeUTF(this.backDest);
    stream.writeUTF(this.openType.value);
    stream.writeBoolean(this.showNewsBar);
  }
  
    @Override
    public boolean shouldShowUi() {
        // The navigation builder takes the reader-mode URL as a nullable string.
        String readerModeUrlString = this.readerModeUrl != null ? this.readerModeUrl.toString() : null;
        NavigationRequestBuilder builder = NavigationRequest.forNewsArticle(this.articleId, this.newsId, this.finalUrl.toString(), readerModeUrlString, this.openType);
        // The check for sd comes first. top_news is mapped to the topnews category, and every
        // other value goes to addPage unchanged.
        if ("sd".equals(this.backDest)) {
            builder.toStartPage();
        } else if ("top_news".equals(this.backDest)) {
            builder.addPage(this.backend, "topnews");
        } else {
            builder.addPage(this.backend, this.backDest);
        }

        // A scroll hint is attached only when hint text exists. For example, hintScrollPos 80
        // gives a fraction of 0.8.
        if (!TextUtils.isEmpty(this.hintText)) {
            float scrollFraction = (float) this.hintScrollPos / 100.0F;
            builder.origin = new PendingFeed(backend, backDest, hintText, scrollFraction);
        }

        // Marks the navigation as external with the default browser mode before it is built for
        // the foreground.
        builder.source = NavigationSource.External;
        builder.browserMode = BrowserModeChoice.DEFAULT;
        NavigationRequest request = builder.setForeground(true).build();
        // The navigation is posted as an event rather than opened directly here.
        postEvent(request);
        // The news bar fetch happens after the navigation request is posted.
        if (this.showNewsBar) {
            NewsBarManager.getInstance().fetchArticle(this.context);
        }

        // Returns true, unlike ShowDigestRequest, which returns false.
        return true;
    }
}
