/*
 * Fetches trending search keywords over HTTP for a TrendingSuggestions owner and turns them into
 * suggestions. The body is decoded with its declared charset, and the parser skips to the first
 * JSON array, where each entry yields a string. applyResults marks the first keyword and up to
 * three shuffled others for highlighting, then replaces the owner's list. Success and failure both
 * go through applyResults, which also schedules the next refresh while this request is still the
 * owner's current one.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

final class TrendingRequest extends BaseHttpRequest {
    final TrendingSuggestions trending;

    TrendingRequest(TrendingSuggestions suggestions, String url) {
        super(url, HttpTrafficType.GET);
        this.trending = suggestions;
    }

    @Override
    protected final void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
        // Sends no-cache in both the HTTP/1.0 and HTTP/1.1 headers so caches along the way return
        // fresh trends.
        request.setHeader("Pragma", "no-cache");
        request.setHeader("Cache-Control", "no-cache");
    }

    private void applyResults(List<String> keywords) {
        // A superseded request neither clears the slot nor reschedules. handleResponse also gives
        // it null keywords, so it changes nothing.
        if (trending.request == this) {
            trending.request = null;
            // Cancelling first leaves one pending refresh instead of stacking several.
            MainThread.cancelCallbacks(trending.refreshTask);
            MainThread.postDelayed(trending.refreshTask, TrendingSuggestions.REFRESH_INTERVAL);
        }

        // Results are dropped if trending support or the setting flag was lost in the meantime. An
        // empty list still clears the old suggestions and notifies listeners.
        if (keywords != null && trending.supported && trending.flagSet) {
            trending.suggestions.clear();

            List<Suggestion> suggestions = new ArrayList<>(keywords.size());
            if (!keywords.isEmpty()) {
                Set<String> hot = new HashSet<>(4);

                // the first keyword plus up to three random others are highlighted
                hot.add(keywords.get(0));
                if (keywords.size() > 1) {
                    List<String> extra = new ArrayList<>(keywords.subList(1, keywords.size()));
                    // Seeding with the list's hash makes the same keywords always pick the same
                    // hot set. Example: seven keywords give the first plus three of the other six,
                    // and two keywords give both.
                    Collections.shuffle(extra, new Random(keywords.hashCode()));
                    hot.addAll(extra.subList(0, Math.min(3, extra.size())));
                }

                boolean odd = true;
                KeywordType type;

                for (String keyword : keywords) {
                    if (hot.contains(keyword)) {
                        // Hot keywords alternate between TRENDING_HOT and TRENDING in list order.
                        // Example: hot at positions 0, 2 and 5 gives HOT, TRENDING, HOT. A
                        // repeated hot keyword is highlighted at each occurrence.
                        type = odd ? KeywordType.TRENDING_HOT : KeywordType.TRENDING;
                        odd = !odd;
                    } else {
                        type = KeywordType.NONE;
                    }
                    suggestions.add(new Suggestion(SuggestionType.TRENDING_SEARCH, type, "", keyword, 100));
                }
            }

            trending.suggestions.addAll(suggestions);
            trending.notifyListeners();
        }
    }

    @Override
    protected final boolean handleResponse(HttpResponse response) throws IOException {
        // Parsing is skipped for a stale request, and the method returns true whether or not
        // parsing worked.
        List<String> keywords = (trending.request != this) ? null : parseResponse(response);
        applyResults(keywords);
        return true;
    }

    @Override
    protected final void onFailure(boolean timeout, String message) {
        // A failure still runs applyResults, so the current request clears its slot and the
        // refresh is rescheduled.
        applyResults(null);
    }

    private static List<String> parseResponse(HttpResponse response) {
        byte[] body = response.getBody();
        if (body == null) {
            return null;
        }

        String responseString;
        String charset = IoUtils.getCharset(response);
        try {
            // Uses the response charset when one is known, and the platform default when none is
            // given or it is unsupported.
            responseString = (charset != null) ? new String(body, charset) : new String(body);
        } catch (UnsupportedEncodingException e) {
            responseString = new String(body);
        }

        return parseSuggestions(responseString);
    }

    private static List<String> parseSuggestions(String json) {
        List<String> result = new ArrayList<>();
        try {
            JSONTokener tokenizer = new JSONTokener(json);

            // skip the leading quoted string and move to the suggestion array
            tokenizer.skipPast("\"");
            tokenizer.nextString('"');
            tokenizer.skipTo('[');

            Object data = tokenizer.nextValue();
            // A value that is not an array gives an empty list and posts no error event.
            if (data instanceof JSONArray) {

                JSONArray array = (JSONArray) data;
                int len = array.length();

                for (int index = 0; index < len; index ++) {
                    Object node = array.get(index);
                    String string;

                    // Example: ["a", ["b", 1], 5, ""] gives [a, b]. A nested array gives its first
                    // string, and empty strings and other types are skipped.
                    if (node instanceof String) {
                        string = (String) node;
                    } else if (node instanceof JSONArray) {
                        string = firstString((JSONArray) node);
                    } else {
                        string = null;
                    }

                    if (!TextUtils.isEmpty(string)) {
                        result.add(string);
                    }
                }

                // An empty array, or one with no usable strings, posts an error event but still
                // returns the empty list, which then clears the existing suggestions.
                if (len == 0 || result.isEmpty()) {
                    EventBus.post(new ErrorEvent(Mode5.ENABLED));
                }
            }
        } catch (JSONException e) {
            EventBus.post(new ErrorEvent(Mode5.ENABLED));
            // Null makes applyResults keep the current suggestions.
            return null;
        }

        return result;
    }

    /**
     * Scans in order for the first String element and returns null if there is none; [1, "x", "y"]
     * gives "x".
     */
    private static String firstString(JSONArray array) throws JSONException {
        String string;
        int len = array.length();
        int index = 0;
        while (true) {
            if (index < len) {
                Object o = array.get(index);

                if (o instanceof String) {
                    string = (String) o;
                    break;
                }

                index++;
            } else {
                string = null;
                break;
            }
        }
        return string;
    }

    @Override
    protected final boolean acceptsCompression(CompressionMode compression, boolean isSSL) {
        // Only uncompressed transfer is accepted, over SSL or not.
        return compression == CompressionMode.NO_COMPRESSION;
    }
}
