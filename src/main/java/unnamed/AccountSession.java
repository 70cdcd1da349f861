/*
 * Keeps the latest NewsFeedConfig delivered by the news feed's article loader, in a lazily created
 * singleton. The constructor registers one listener. That listener stores each delivered value in
 * account, and on reset clears it and registers again through registerListener. selectItemsFor is
 * a separate static lookup of tag lists by a city's label.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class AccountSession
{
  /**
   * Built on the first getInstance call and then reused by every later call.
   */
  private static AccountSession instance;
  NewsFeedConfig account;
  private final ValueListener<NewsFeedConfig> accountListener;

  private AccountSession()
  {
    this.accountListener = new ValueListener<NewsFeedConfig>()
    {
      @Override
      public final void onReset()
      {
        // Clearing before re-registering leaves account null until the loader delivers a new
        // value.
        AccountSession.this.account = null;
        AccountSession.this.registerListener();
      }

      @Override
      public final void onValue(NewsFeedConfig value)
      {
        AccountSession.this.account = value;
      }
    };
    registerListener();
  }

  public static AccountSession getInstance()
  {
    if (instance == null)
      instance = new AccountSession();
    return instance;
  }

  static List<FeedbackTag> selectItemsFor(CityItem city, Map<String, List<FeedbackTag>> itemsByLabel)
  {
    // Returns null when the map is null; otherwise the list under city.label, or the "fallback"
    // list when that label is absent or maps to null.
    List<FeedbackTag> list = null;
    if (itemsByLabel != null)
    {
      list = itemsByLabel.get(city.label);
      if (list == null)
        list = itemsByLabel.get("fallback");
    }
    return list;
  }

  final void registerListener()
  {
    NewsFeedComponent newsFeedComponent = AppServices.getStreamManager().getNewsFeed();
    ValueListener<NewsFeedConfig> listener = this.accountListener;
    newsFeedComponent.articleLoader.addListener(listener);
  }
}
