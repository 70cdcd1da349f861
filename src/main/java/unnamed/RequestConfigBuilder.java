/*
 * Builder that fills a RequestConfig through chained setters, starting either from a type and mode
 * or from a push notification. The config is the public params field, so later setter calls still
 * change an object already read from it.
 */
package unnamed;

public final class RequestConfigBuilder
{

    public RequestConfigBuilder(Token requesttype, PushSource option2)
    {
        params = new RequestConfig();
        params.requestType = requesttype;
        params.requestMode = option2;
    }

    public RequestConfigBuilder(Token requesttype, PushNotificationBase pushnotification)
    {
        // Uses the notification's placement as the mode, then copies fields one to one: sound to
        // retryEnabled, vibration to sendHeaders, lights to secure, heads-up to noCache.
        this(requesttype, pushnotification.getPlacement());
        params.tag = pushnotification.trackingId;
        params.policy = pushnotification.getKind();
        params.retryEnabled = pushnotification.soundEnabled;
        params.sendHeaders = pushnotification.vibrationEnabled;
        params.secure = pushnotification.lightsEnabled;
        params.noCache = pushnotification.headsUp;
        // Only the rule id is encoded before it is stored.
        params.title = IoUtils.encode(pushnotification.ruleId);
    }

    public final RequestConfigBuilder setTag(String s)
    {
        params.tag = s;
        return this;
    }

    public final RequestConfigBuilder setPriority(PushNotificationKind priority) {
        params.policy = priority;
        return this;
    }

    public final RequestConfigBuilder setCacheMode(Bound cacheMode) {
        params.cacheMode = cacheMode;
        return this;
    }

    public final RequestConfigBuilder setTimeout(long timeout) {
        params.timeout = timeout;
        return this;
    }

    public final RequestConfigBuilder setEnabled(boolean enabled) {
        params.enabled = enabled;
        return this;
    }

    public final RequestConfig params;
}
