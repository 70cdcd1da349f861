package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs scripts in the tab's page, and tells a page that shows an article with its comments what
 * became of the comment operations it asked for: a DOM event on window whose detail is the comment
 * as JSON (the keys Article.fromJson reads).
 */
final class ScriptRunner {
    private final BrowserTab tab;

    ScriptRunner(BrowserTab tab) {
        this.tab = tab;
    }

    void runScript(String script) {
        this.tab.webView.executeScript(script);
    }

    void notifyEvent(String name, String data) {
        runScript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(name) + ", {detail: " + data + "}));");
    }

    /** The page shows this comment (a reply just posted). */
    void showArticle(Article article) {
        notifyEvent("show_article", toEventData(article));
    }

    /** The operation failed: the page asks again (action is reply, delete, like or dislike). */
    void requestAction(String action, Article article) {
        notifyEvent("request_" + action, toEventData(article));
    }

    static String toEventData(Article article) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", article.id).put("eid", article.sourceId).put("nid", article.articleId)
                    .put("content", article.text).put("parent_id", article.parentId)
                    .put("like_count", article.voteCount).put("reply_count", article.linkCount);
        } catch (JSONException e) {
            // only string and number values are put
        }
        return json.toString();
    }
}
