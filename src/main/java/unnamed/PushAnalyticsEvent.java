/*
 * An analytics record of one push notification step: origin, news entry id, optional rule id,
 * action type and a wall-clock time in milliseconds. It can be built from a push message, is
 * compared by value and is serialized through its codec.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

final class PushAnalyticsEvent
{
    static final JsonCodec<PushAnalyticsEvent> JSON_CODEC = new PushAnalyticsEventCodec();
    public final String actionType;
    public final String newsEntryId;
    public final String origin;
    public final String ruleId;
    public final long timestamp;

    private PushAnalyticsEvent(String origin, String newsEntryId, String ruleId, String actionType, long timestamp)
    {
        this.origin = origin;
        // Only the news entry id is null-checked; the other strings may be null.
        this.newsEntryId = AppUtils.checkNotNull(newsEntryId);
        this.ruleId = ruleId;
        this.actionType = actionType;
        this.timestamp = timestamp;
    }

    PushAnalyticsEvent(String origin, String newsEntryId, String ruleId, String actionType, long timestamp, byte ignored)
    {
        this(origin, newsEntryId, ruleId, actionType, timestamp);
    }

    /**
     * Maps the push provider to an origin string and the event type to an action. Example:
     * provider FIREBASE with a CLICK event gives origin firebase and action click, stamped with
     * the current time.
     */
    static PushAnalyticsEvent fromPushMessage(RequestParams params)
    {
        PushAnalyticsEvent event = null;
        String origin;
        if (PushProvider.FIREBASE.equals(params.provider))
        {
            origin = "firebase";
        }
        else if (PushProvider.APPBOY.equals(params.provider))
        {
            origin = "appboy";
        }
        else
        {
            // A provider other than the three known ones returns null before any time is read.
            if (!PushProvider.NATIVE_PUSH.equals(params.provider))
                return event;
            origin = "native_push";
        }
        // Wall-clock time, unlike the elapsed-realtime clock used by PersistentBoundedList.
        long now = System.currentTimeMillis();
        // An event type other than receive, show or click leaves the event null.
        if (PushEventType.RECEIVE.equals(params.account))
        {
            // params.title becomes the news entry id and params.encodedName becomes the rule id.
            event = new PushAnalyticsEvent(origin, params.title, params.encodedName, "receive", now);
        }
        else if (PushEventType.SHOW.equals(params.account))
        {
            event = new PushAnalyticsEvent(origin, params.title, params.encodedName, "show", now);
        }
        else if (PushEventType.CLICK.equals(params.account))
        {
            event = new PushAnalyticsEvent(origin, params.title, params.encodedName, "click", now);
        }
        return event;
    }

    @Override
    public final boolean equals(Object other)
    {
        boolean equal = true;
        if (this != other)
        {
            if (!(other instanceof PushAnalyticsEvent))
            {
                equal = false;
            }
            else
            {
                PushAnalyticsEvent event = (PushAnalyticsEvent)other;
                // The timestamp is part of equality, so events that differ only in time are not
                // equal. PersistentBoundedList's removeAll matches items by this equals.
                if ((!TextUtils.equals(this.origin, event.origin)) || (!TextUtils.equals(this.newsEntryId, event.newsEntryId)) || (!TextUtils.equals(this.ruleId, event.ruleId)) || (!TextUtils.equals(this.actionType, event.actionType)) || (this.timestamp != event.timestamp))
                    equal = false;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode()
    {
        Object[] values = new Object[5];
        values[0] = this.origin;
        values[1] = this.newsEntryId;
        values[2] = this.ruleId;
        values[3] = this.actionType;
        values[4] = Long.valueOf(this.timestamp);
        // The timestamp is boxed so that Arrays.hashCode covers all five fields that equals
        // compares.
        return Arrays.hashCode(values);
    }
}
