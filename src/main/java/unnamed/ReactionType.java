/*
 * Lists an article's reaction states, each with a normal and a selected icon resource and a string
 * key; NONE, DISLIKE and IGNORE have zero icons and a null key.
 */
package unnamed;

public enum ReactionType {
    NONE(0, 0, null),
    LIKE(R.drawable.news_thumbsup, R.drawable.news_thumbsup_selected, "like"),
    LAUGH(R.drawable.news_laugh, R.drawable.news_laugh_selected, "laugh"),
    SURPRISE(R.drawable.news_surprised, R.drawable.news_surprised_selected, "surprise"),
    SAD(R.drawable.news_sad, R.drawable.news_sad_selected, "sad"),
    ANGRY(R.drawable.news_angry, R.drawable.news_angry_selected, "angry"),
    DISLIKE(0, 0, null),
    IGNORE(0, 0, null);
    
    public final int iconRes;
    public final int selectedIconRes;
    public final String key;

    ReactionType(int iconRes, int selectedIconRes, String key) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.key = key;
    }

    /**
     * Linear search by key; an unknown key returns null, and a null key throws
     * NullPointerException.
     */
    public static ReactionType fromKey(String key) {
        for (ReactionType type : values()) {
            if (key.equals(type.key)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        // The key is null for NONE, DISLIKE and IGNORE, and it is passed as is to
        // TextFormat.format.
        return TextFormat.format(this.key);
    }
}
