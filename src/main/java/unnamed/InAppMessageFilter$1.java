/*
 * Runs on the main thread to show a filtered message through the filter's listener, unless its
 * category extras rule it out.
 */
package unnamed;

import java.util.Map;

final class InAppMessageFilter$1 implements Runnable
{
	final InAppMessageFilter filter;
	final InAppMessage message;

	InAppMessageFilter$1(InAppMessageFilter filter, InAppMessage message) { super(); this.filter = filter; this.message = message; }

	@Override
	public final void run()
	{
		boolean proceed = true;
		Map<String, String> extras = message.extras;
		String newsCategory = extras.get("add_newsfeed_category");
		// A newsfeed category needs the NewsFeed source, and a discover category needs the
		// Discover source.
		if (newsCategory != null && AppSettingsHolder.getFeatureManager().getSource() != NewsSource.NewsFeed) {
			proceed = false;
		} else {
			String val = extras.get("add_discover_category");
			if (val != null && AppSettingsHolder.getFeatureManager().getSource() != NewsSource.Discover)
				proceed = false;
			else if (val != null && newsCategory != null)
				// a message may ask for only one kind of category
				proceed = false;
			else {
				// The discover category wins. With neither extra set, nothing below runs and the
				// message is shown.
				if (val == null)
					val = newsCategory;
				if (val != null) {
					TopicSettings topics = AppServices.getTopicService().getTopics();
					if (topics == null || !topics.contains(val) || topics.isBlocked(val)) {
						proceed = false;
					} else {
						// The topic is added before the load-state check, so it stays added even
						// when that check then suppresses the message.
						topics.add(val);
						if (AppSettingsHolder.getSettingsManager().getLoadState() != StartPageTabsState.DEFAULT)
							proceed = false;
					}
				}
			}
		}
		if (proceed)
			filter.listener.show(message);
	}
}
