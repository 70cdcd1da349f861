/*
 * Game-page callback that decodes the script's JSON page report into the fragment's currentPage.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class PageInfoHandler implements PageCallback {
    final GameFragment fragment;

    PageInfoHandler(final GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageName(String currentPage) {
        try {
            // For example, {"page":"homepage"} sets currentPage to "homepage" and pauses an
            // existing delegate. Text that is not JSON is ignored, and currentPage keeps its
            // value.
            final JSONObject pageInfoJson = new JSONObject(currentPage);

            final String string = pageInfoJson.optString("page");
            fragment.currentPage = string;

            if (fragment.delegate != null && "homepage".equals(
                    fragment.currentPage)) {
                fragment.delegate.onPause();
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public final void onFailure() {
    }

}
