/*
 * Paging state of a page: whether more items exist and the id of the last one.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageInfo implements Serializable {

    public final boolean hasMore;

    public final String lastId;

    /**
     * Used when the response has no page_info: hasMore false, lastId empty.
     */
    PageInfo() {
        this(false, "");
    }

    private PageInfo(boolean hasMore, String lastId) {
        this.hasMore = hasMore;
        this.lastId = lastId;
    }

    public static PageInfo fromJson(JSONObject json) throws JSONException {
        final boolean hasMore = json.optBoolean("has_more");
        final String lastId = json.optString("last_id");
        // For example {"has_more":true} with no last_id throws, while {"has_more":false} gives a
        // PageInfo with lastId "".
        if (hasMore && TextUtils.isEmpty(lastId)) {
            throw new JSONException("last id can't be empty if it has more");
        }
        return new PageInfo(hasMore, lastId);
    }
}
