/*
 * Action kinds for a push notification, each tied to a fixed integer code for storage and lookup.
 */
package unnamed;

public enum PushActionType
{
    SHOW_UI(0),
    OPEN_URL(1),
    SHOW_UI_DATASAVINGS(2),
    SHOW_NEWS_ARTICLE(3),
    SHOW_NEWS_CATEGORY(4),
    SHOW_NEWS_DIGEST(5),
    SHOW_NEWSFEED_ARTICLE(6),
    INTENT(7);

    PushActionType(int i)
    {
        code = i;
    }

    /**
     * Scans the values in declaration order; fromCode(3) gives SHOW_NEWS_ARTICLE, while a code
     * with no match, such as 8, gives null, so callers must handle null.
     */
    public static PushActionType fromCode(int i)
    {
        PushActionType apushactiontype[];
        int j;
        int k;
        apushactiontype = values();
        j = apushactiontype.length;
        k = 0;

        PushActionType pushactiontype1;
        for(; k < j; k++)
        {
            pushactiontype1 = apushactiontype[k];
            if(pushactiontype1.code == i)
                return pushactiontype1;
        }
        pushactiontype1 = null;
        return pushactiontype1;
    }

    public final int code;

}
