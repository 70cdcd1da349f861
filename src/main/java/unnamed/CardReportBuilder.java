/*
 * Tracks registered feed cards and group cards and serializes those belonging to a given channel
 * into a version 3 JSON report. register fills the two maps from built feed items, removeEntry
 * drops single cards, and toJson reads both maps at call time. Both maps are HashMaps, so report
 * order follows hash order rather than registration order.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardReportBuilder {
    public final Map<String, CardEntry> cardEntries = new HashMap<>();
    public final Map<String, GroupCardEntry> groupEntries = new HashMap<>();

    CardReportBuilder() {

    }

    /**
     * Files id under list[reason][type], creating the nested object and array on first use; ids
     * "a" then "b" with reason "r1" and type "normal" give {"r1":{"normal":["a","b"]}}.
     */
    private static void addIdToJson(JSONObject list, String id, String type, String reason) throws JSONException {
        JSONObject reasonMap = list.optJSONObject(reason);
        if (reasonMap == null) {
            reasonMap = new JSONObject();
            list.put(reason, reasonMap);
        }
        JSONArray idList = reasonMap.optJSONArray(type);
        if (idList == null) {
            idList = new JSONArray();
            reasonMap.put(type, idList);
        }
        idList.put(id);
    }

    /**
     * Video cards go under video_id_list and all other types under news_id_list, grouped by the
     * card's stored id and then its type, with the map key as the listed value.
     */
    final String toJson(RequestCallback channel) {
        JSONObject root = new JSONObject();
        JSONObject news = new JSONObject();
        JSONObject videos = new JSONObject();
        JSONArray groups = new JSONArray();
        try {
            root.put("version", 3);
            root.put("news_id_list", news);
            root.put("video_id_list", videos);
            root.put("group_card_list", groups);
            for (Map.Entry<String, CardEntry> entry : cardEntries.entrySet()) {
                CardEntry item = entry.getValue();
                // A card is reported when it is sticky, has no channel, or is on the requested
                // channel.
                if (entry.getValue().sticky ||
                        (item.channel == null || item.channel.equals(channel))) {
                    String type = entry.getValue().type;
                    if ("video".equals(type)) {
                        addIdToJson(videos, entry.getKey(), type, entry.getValue().id);
                    } else {
                        addIdToJson(news, entry.getKey(), type, entry.getValue().id);
                    }
                }
            }
            for (Map.Entry<String, GroupCardEntry> entry : groupEntries.entrySet()) {
                if (entry.getValue().global || entry.getValue().channel.equals(channel)) {
                    String id = entry.getKey();
                    GroupCardEntry info = entry.getValue();
                    JSONObject json = new JSONObject();
                    json.put("id", id);
                    json.put("type", info.type);
                    groups.put(json);
                }
            }
        } catch (JSONException ignore) {
        }
        // A JSONException ends the loops early, and the partly filled root is still returned.
        return root.toString();
    }

    final void register(CityItem item) {
        if (item instanceof FeedArticle) {
            FeedArticle article = (FeedArticle) item;
            String key = article.cardEntry.id;
            // The first registration of a key wins, so an existing entry and its sticky flag are
            // kept; clusters below are simply overwritten.
            if (!cardEntries.containsKey(key)) {
                CardEntry entry = new CardEntry(item.label, article.cardEntry.requestId, article.source);
                cardEntries.put(key, entry);
            }
        } else if (item instanceof FeedCluster) {
            FeedCluster group = (FeedCluster) item;
            groupEntries.put(group.sourceId, new GroupCardEntry(item.label, item.source));
        }
    }

    /**
     * Forceful removal ignores sticky; otherwise sticky cards stay.
     */
    final void removeEntry(String key, boolean forceful) {
        if (forceful) {
            cardEntries.remove(key);
        } else {
            CardEntry entry = cardEntries.get(key);
            if (entry != null && !entry.sticky) {
                cardEntries.remove(key);
            }
        }
    }
}
