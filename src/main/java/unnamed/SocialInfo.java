package unnamed;

import java.util.List;

/**
 * The "social_info" of a news entry: share, like and dislike counts, who shared it, and the
 * reactions it got (null when none were given).
 */
public final class SocialInfo {
    public final int shareCount;
    public final int sharedCount;
    public final String[] sharedPeople;
    public final String[] sharedPeopleNames;
    public final int likeCount;
    public final int dislikeCount;
    public final List<ReactionType> emotionList;
    public int commentCount;

    public SocialInfo(int shareCount, int sharedCount, String[] sharedPeople, String[] sharedPeopleNames,
            int likeCount, int dislikeCount, List<ReactionType> emotionList) {
        this.shareCount = shareCount;
        this.sharedCount = sharedCount;
        this.sharedPeople = sharedPeople;
        this.sharedPeopleNames = sharedPeopleNames;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
        this.emotionList = emotionList;
    }
}
