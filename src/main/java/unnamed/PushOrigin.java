/*
 * Sources a push can come from, each with a fixed integer code.
 */
package unnamed;

public enum PushOrigin
{

    APPBOY(0),
    FIREBASE(1),
    NEWSFEED(2);

    /**
     * fromCode(1) returns FIREBASE; any code other than 0, 1 or 2 returns null.
     */
    public static PushOrigin fromCode(int i)
    {
        PushOrigin apushorigin[];
        int j;
        int k;
        apushorigin = values();
        j = apushorigin.length;
        k = 0;

        PushOrigin pushorigin1;
        for(; k < j; k++)
        {
            pushorigin1 = apushorigin[k];
            if(pushorigin1.code == i)
                return pushorigin1;
        }

        pushorigin1 = null;
        return pushorigin1;
    }

    PushOrigin(int i)
    {
        code = i;
    }

    public final int code;

}
