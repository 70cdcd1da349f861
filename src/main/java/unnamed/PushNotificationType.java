/*
 * Layout kinds for a push notification, each holding a fixed integer code used to look it up
 * again.
 */
package unnamed;

public enum PushNotificationType
{

    DEFAULT(0),
    NEWS_ARTICLE(1),
    NEWS_BIG_PIC(2),
    NEWS_RICH_MEDIA(3),
    NEWS_TEXT_LIST(4),
    NEWS_BAR(5);

    PushNotificationType(int i)
    {
        code = i;
    }

    /**
     * Linear scan over values(); fromCode(2) gives NEWS_BIG_PIC, and a code outside 0 to 5 gives
     * null.
     */
    public static PushNotificationType fromCode(int i)
    {
    	PushNotificationType apushnotificationtype[];
        int j;
        int k;
     
        apushnotificationtype = values();
        j = apushnotificationtype.length;
        k = 0;

        PushNotificationType pushnotificationtype1;
        for(; k < j; k++)
        {
          pushnotificationtype1 = apushnotificationtype[k];
          if(pushnotificationtype1.code == i)
                return pushnotificationtype1;
        }

        pushnotificationtype1 = null;
        return pushnotificationtype1;
    }

    public final int code;

}
