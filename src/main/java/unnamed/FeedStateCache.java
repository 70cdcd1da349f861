/*
 * Records the articles and cluster cards the feed has shown and writes them out as JSON for one
 * feed. register adds items, remove drops article entries, and toJson includes every article entry
 * that is sticky, has no owner or belongs to the given feed, plus every cluster card that is
 * sticky or belongs to it. The JSON holds version 3, the objects news_id_list and video_id_list,
 * which group article ids by request id and then by type, and the group_card_list array.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedStateCache {
    /**
     * Keyed by article id.
     */
    public final Map<String, CacheEntry> entriesById = new HashMap<>();
    /**
     * Keyed by cluster title.
     */
    public final Map<String, GroupCardEntry> groupCards = new HashMap<>();

    FeedStateCache() {
    }

    /** A news entry shown by the feed: its type, the request that brought it, the feed that owns it. */
    static final class CacheEntry {
        boolean sticky;
        final String type;
        final String sourceId;
        final ChannelFeed owner;

        CacheEntry(String type, String sourceId, ChannelFeed owner) {
            this.type = type;
            this.sourceId = sourceId;
            this.owner = owner;
        }
    }

    /** A group card shown by the feed; a sticky one is reported for every feed. */
    static final class GroupCardEntry {
        boolean sticky;
        final String type;
        final ChannelFeed owner;

        GroupCardEntry(String type, ChannelFeed owner) {
            this.type = type;
            this.owner = owner;
        }
    }

    /**
     * For an article the first registration is kept and later ones are ignored, while a cluster
     * replaces any card stored under the same title.
     */
    final void register(NewsFeedItem item) {
        if (item instanceof NewsfeedArticle) {
            NewsfeedArticle newsItem2 = (NewsfeedArticle) item;
            String itemKey = newsItem2.entry.articleId;
            if (!this.entriesById.containsKey(itemKey)) {
                CacheEntry cacheEntry = new CacheEntry(item.type, newsItem2.entry.requestId, newsItem2.owner);
                this.entriesById.put(itemKey, cacheEntry);
            }
        } else if (item instanceof NewsCluster) {
            NewsCluster cluster = (NewsCluster) item;
            String groupId = cluster.title;
            this.groupCards.put(groupId, new GroupCardEntry(item.type, item.owner));
        }
    }

    /**
     * With isCluster true the id is removed from entriesById without checking sticky; otherwise a
     * sticky entry is kept.
     */
    final void remove(String id, boolean isCluster) {
        if (isCluster) {
            this.entriesById.remove(id);
            return;
        }
        CacheEntry cacheEntry = this.entriesById.get(id);
        if (cacheEntry != null && !cacheEntry.sticky) {
            this.entriesById.remove(id);
        }
    }

    /**
     * Nests the id as container → mapKey → sourceType array. For example, article "a1" of type
     * "news" from request "r1" gives {"r1":{"news":["a1"]}}.
     */
    private static void addToJsonList(JSONObject container, String feedKey, String sourceType, String mapKey) throws JSONException {
        JSONObject groupObj = container.optJSONObject(mapKey);
        if (groupObj == null) {
            groupObj = new JSONObject();
            container.put(mapKey, groupObj);
        }

        JSONArray arr = groupObj.optJSONArray(sourceType);
        if (arr == null) {
            arr = new JSONArray();
            groupObj.put(sourceType, arr);
        }
        arr.put(feedKey);
    }

    final String toJson(ChannelFeed context) {
        JSONObject rootObj = new JSONObject();
        JSONObject newsIdObj = new JSONObject();
        JSONObject videoIdObj = new JSONObject();
        JSONArray groupCardsArr = new JSONArray();

        try {
            rootObj.put("version", 3);
            rootObj.put("news_id_list", newsIdObj);
            rootObj.put("video_id_list", videoIdObj);
            rootObj.put("group_card_list", groupCardsArr);

            for (Map.Entry<String, CacheEntry> entryMapping : this.entriesById.entrySet()) {
                CacheEntry cacheEntry = entryMapping.getValue();
                if (entryMapping.getValue().sticky || cacheEntry.owner == null || cacheEntry.owner.equals(context)) {
                    String sourceType = entryMapping.getValue().type;
                    String feedSource = entryMapping.getValue().sourceId;
                    // Only type "video" goes to video_id_list, and every other type goes to
                    // news_id_list.
                    JSONObject targetObj = "video".equals(sourceType) ? videoIdObj : newsIdObj;
                    addToJsonList(targetObj, entryMapping.getKey(), sourceType, feedSource);
                }
            }

            for (Map.Entry<String, GroupCardEntry> groupEntry : this.groupCards.entrySet()) {
                if (groupEntry.getValue().sticky || groupEntry.getValue().owner.equals(context)) {
                    String groupId = groupEntry.getKey();
                    GroupCardEntry groupData = groupEntry.getValue();

                    JSONObject jsonGroup = new JSONObject();
                    jsonGroup.put("id", groupId);
                    jsonGroup.put("type", groupData.type);
                    groupCardsArr.put(jsonGroup);
                }
            }
        } catch (JSONException e) {
            // Return whatever was built before the error
        }
        return rootObj.toString();
    }
}
