/*
 * Holds what the posting tasks share: the article params and a listener list. The list holds the
 * given sender plus the comment service's current subscribers, and BaseTask notifies it at each
 * stage of a post. buildJson packs the content with the params' title and URL into a JSON string.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareJsonBuilder
{
    public final ArticleOperation     params;
    public final CommentManager       service;
    final ListenerList<ArticleSimpleListener> listeners = new ListenerList<ArticleSimpleListener>();

    public ShareJsonBuilder(ArticleOperation params, ArticleSimpleListener sender)
    {
        // Subscribers are copied once here, so later ones are not notified by tasks using this
        // builder.
        this.service = AppServices.getNewsFeeds().getNewsFeed().commentManager;
        this.params = params;
        this.listeners.add(sender);
        for (ArticleSimpleListener listener: this.service.getSubscribers())
        {
            listeners.add(listener);
        }
    }

    public final String buildJson(String content)
    {
        try
        {
            // Only content changes between calls; title and origin_url always come from params.
            ShareData data = new ShareData(content, params.title, params.url);
            JSONObject json = new JSONObject();
            json.put("content", data.content);
            json.put("title", data.title);
            json.put("origin_url", data.originUrl);
            return json.toString();
        } catch (JSONException e)
        {
        }
        // Reached only when building the JSON threw, so callers get an empty string rather than
        // partial JSON.
        return "";
    }
}
