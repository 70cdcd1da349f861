/*
 * Base for actions attached to push notifications: each carries an optional extras Bundle, a
 * creation time on the uptime clock and three optional strings stored under the keys _ab, cid and
 * p. Subclasses supply the Intent and whether UI is shown, and buildIntent, toBundle and the
 * PendingIntent helpers turn an action into something the system can launch. writeToStream and
 * readFromStream share one versioned layout, and the Bundle read back holds the keys the Bundle
 * constructor expects. execute runs when the action fires and reports the click for the
 * notification that extras describe.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class PushAction {
    public Bundle extras;
    private final String actionKey;
    private final long createdAt;
    private final String campaignId;
    private final String payload;

    public abstract Intent getIntent(Context context);

    protected abstract boolean shouldShowUi();

    protected PushAction() {
        // The uptime clock does not advance during deep sleep, and execute subtracts this value
        // from a later uptime reading.
        this.createdAt = SystemClock.uptimeMillis();
        this.actionKey = null;
        this.campaignId = null;
        this.payload = null;
    }

    protected PushAction(Bundle extras) throws IllegalArgumentException {
        this.extras = extras;
        // A bundle without action_created gets the current uptime, so restored actions keep their
        // stored time while new ones start now.
        this.createdAt = extras.getLong("action_created", SystemClock.uptimeMillis());
        this.actionKey = extras.getString("_ab");
        this.campaignId = extras.getString("cid");
        this.payload = extras.getString("p");
    }

    protected static PendingIntent createPendingIntent(Context context, Intent intent, int flags) {
        // The request code comes from IntentUtils.nextId(); the system keeps PendingIntents with
        // different request codes apart instead of reusing one.
        return PendingIntent.getActivity(context, IntentUtils.nextId(), intent, flags);
    }

    protected static void checkVersion(DataInputStream input, int version) throws IOException {
        // The int is read whether or not it matches, so after a successful check the stream is
        // positioned just past the version.
        if (version != input.readInt()) {
            throw new IOException("Bad version");
        }
    }

    protected static void postEvent(Object event) {
        EventBus.post(new RunnableHolder());
        EventBus.post(event);
    }

    protected final Intent buildIntent(Context context, String action) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(872415232);
        intent.setAction(action);
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        // toBundle is added after this.extras, so its action_created value replaces any value
        // copied from extras.
        intent.putExtras(toBundle());
        return intent;
    }

    public Bundle toBundle() {
        Bundle extras = new Bundle();
        extras.putLong("action_created", this.createdAt);
        return extras;
    }

    public PendingIntent getPendingIntent(Context context) {
        return createPendingIntent(context, getIntent(context), 1073741824);
    }

    public abstract NotificationActionType getActionType();

    public static Bundle readFromStream(DataInputStream input) throws IOException {
        checkVersion(input, 1);
        Bundle contextInfo = new Bundle();
        contextInfo.putLong("action_created", input.readLong());
        contextInfo.putString("_ab", input.readUTF());
        contextInfo.putString("cid", input.readUTF());
        contextInfo.putString("p", input.readUTF());
        return contextInfo;
    }

    public boolean isActionable() {
        return true;
    }

    public final boolean execute() {
        MainThread.prepare();
        // Only bundles that describe a notification are reported. actionRequired is false, so
        // rebuilding the notification does not parse a second action.
        if (this.extras != null && this.extras.containsKey("notification_type")) {
            PushNotificationFactory factory = new PushNotificationFactory(AppContext.getContext());
            try {
                // If createNotification throws IllegalArgumentException, the empty catch skips
                // reporting and setAction, and execute still returns its result.
                PushNotificationBase notification = factory.createNotification(AppContext.getContext(), this.extras, false);
                if (notification.reportStats) {
                    // Milliseconds on the uptime clock from the action's creation to now, used
                    // both as the stat duration and as the click timestamp.
                    long shown = SystemClock.uptimeMillis() - this.createdAt;
                    boolean local = notification.showState == ShowState.ANY;
                    EventBus.post(new RangeSpec(PushStatType.OPENED, notification.getPriority(), notification.getChannelId(), local, shown));
                    EventBus.post(new PushEventBuilder(PushEventType.CLICK, notification).setNotify(local).setTimestamp(shown).params);
                    // For notifications from the APPBOY origin that have a campaign id, a
                    // report-only broadcast also carries the action key and payload when they are
                    // present.
                    if (notification.origin == NotificationOrigin.APPBOY && !TextUtils.isEmpty(this.campaignId)) {
                        Intent intent = new Intent("com.appboy.action.APPBOY_PUSH_CLICKED");
                        intent.putExtra("appboy_report_only", true);
                        intent.putExtra("cid", this.campaignId);
                        if (!TextUtils.isEmpty(this.actionKey)) {
                            intent.putExtra("_ab", this.actionKey);
                        }
                        if (!TextUtils.isEmpty(this.payload)) {
                            intent.putExtra("p", this.payload);
                        }
                        AppContext.getContext().sendBroadcast(intent);
                    }
                }
                notification.setAction(this);
            } catch (IllegalArgumentException e) {
            }
        }
        return isActionable() && shouldShowUi();
    }

    public void writeToStream(DataOutputStream output) throws IOException {
        output.writeInt(1);
        output.writeLong(this.createdAt);
        // Null strings are written as empty strings, so they read back as empty; execute tests
        // them with TextUtils.isEmpty, which treats both alike.
        output.writeUTF(CommonUtils.emptyIfNull(this.actionKey));
        output.writeUTF(CommonUtils.emptyIfNull(this.campaignId));
        output.writeUTF(CommonUtils.emptyIfNull(this.payload));
    }

    public final void mergeExtras(Bundle extras) {
        // When no extras exist, the given Bundle itself is kept. Otherwise its keys are copied in
        // and replace existing keys of the same name.
        if (this.extras == null) {
            this.extras = extras;
        } else {
            this.extras.putAll(extras);
        }
    }
}
