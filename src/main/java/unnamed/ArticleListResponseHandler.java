/*
 * Turns a JSON article-list response into an ArticleListPage and hands it to the listener, and
 * passes errors on as failures. In both cases it first removes itself from the request's tracker,
 * so it no longer counts as in flight when the listener runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ArticleListResponseHandler extends JsonResponseListener {
    final ArticleListRequest request;
    private final ArticleListListener listener;

    ArticleListResponseHandler(ArticleListRequest articleListRequest,
            ArticleListListener articleListListener) {
        request = articleListRequest;
        listener = articleListListener;
    }

    @Override
    public final void onResponse(HttpResponse httpResponse, JSONObject jSONObject) throws JSONException {
        JSONArray jSONArray = jSONObject.getJSONArray("articles");
        List arrayList = new ArrayList(jSONArray.length());
        for (int i = 0; i < jSONArray.length(); i++) {
            Item item = Item.fromJson(jSONArray.getJSONObject(i));
            // Entries for which Item.fromJson returns null are skipped.
            if (item != null) {
                arrayList.add(item);
            }
        }
        boolean z;
        // started_at is required; org.json's getInt throws JSONException when it is absent.
        IndexedItemGroup indexedItemGroup = new IndexedItemGroup(
                (Item[]) arrayList.toArray(new Item[arrayList.size()]), jSONObject.getInt("started_at"));
        // A full page of 20 articles means more may follow.
        if (indexedItemGroup.items.length >= 20) {
            // The count is taken after skipping nulls, so 20 entries with one unparsable give 19
            // items and hasMore false.
            z = true;
        } else {
            z = false;
        }
        ArticleListPage articleListPage = new ArticleListPage(Articles.fromItems(indexedItemGroup.items), z,
                indexedItemGroup.startedAt);
        request.loader.remove(this);
        listener.onLoadSucceeded(request, articleListPage.articles, articleListPage.startedAt,
                articleListPage.hasMore);
    }

    @Override
    public final void onError(boolean z, String str) {
        request.loader.remove(this);
        listener.onLoadFailed(request);
    }
}
