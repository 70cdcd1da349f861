package unnamed;

/**
 * The user's reaction to a news article. code is the name the news backend uses, and toString
 * gives it too, so joined lists round-trip through fromString.
 */
public enum EmotionType {
    NONE("", R.drawable.ic_emotion_none),
    LIKE("like", R.drawable.ic_emotion_like),
    DISLIKE("dislike", R.drawable.ic_emotion_dislike),
    IGNORE("ignore", R.drawable.ic_emotion_none);

    public final String code;
    public final int iconRes;
    public final int popupIconRes;

    EmotionType(String code, int iconRes) {
        this.code = code;
        this.iconRes = iconRes;
        this.popupIconRes = iconRes;
    }

    /** The type with this backend name, or null for an unknown name. */
    public static EmotionType fromName(String name) {
        for (EmotionType type : values()) {
            if (type.code.equals(name)) {
                return type;
            }
        }
        return null;
    }

    public static EmotionType fromString(String value) {
        return fromName(value);
    }

    @Override
    public String toString() {
        return code;
    }
}
