/*
 * Builds one page of NewsMessage items from JSON, with its result status and paging info.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContentPage extends BaseResult<List<NewsMessage>> implements Serializable {

    public final PageInfo pageInfo;

    private ContentPage(ResultStatus result, List<NewsMessage> content, PageInfo pageInfo) {
        super(result, content);
        this.pageInfo = pageInfo;
    }

    /**
     * content and page_info are optional: without content the list is empty, and without page_info
     * the page gets PageInfo() with hasMore false and an empty lastId. result is required, and
     * getJSONObject throws JSONException when it is missing; getJSONObject(i) also throws if an
     * element is not an object.
     */
    public static ContentPage fromJson(JSONObject root) throws JSONException {
        List<NewsMessage> items = new ArrayList<>();
        JSONArray jsonArray = root.optJSONArray("content");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                items.add(NewsMessage.fromJson(jsonArray.getJSONObject(i)));
            }
        }
        PageInfo pageInfo;
        JSONObject json = root.optJSONObject("page_info");
        if (json != null) {
            pageInfo = PageInfo.fromJson(json);
        } else {
            pageInfo = new PageInfo();
        }
        return new ContentPage(ResultStatus.fromJson(root.getJSONObject("result")), items, pageInfo);
    }
}
