/*
 * Mutable settings holder filled by RequestConfigBuilder. New instances start with policy DEFAULT
 * and enabled true; other fields keep Java defaults.
 */
package unnamed;

public class RequestConfig
{
    public String tag;
    public PushNotificationKind policy;
    public Bound cacheMode;
    public long timeout;
    public boolean enabled;
    public Token requestType;
    public PushSource requestMode;
    public boolean retryEnabled;
    public boolean sendHeaders;
    public boolean secure;
    public boolean noCache;
    public String title;
    public boolean ignoreErrors;

    RequestConfig()
    {
        policy = PushNotificationKind.DEFAULT;
        enabled = true;
    }

}
