/*
 * Bundles the parts of an Android notification action, an icon, a title, a PendingIntent, an
 * extras Bundle, two arrays of remote inputs and a flag for generated replies, and exposes them
 * through the ActionBase getters.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

final public class NotificationAction extends ActionBase {

    final Bundle extras;
    public int icon;
    public CharSequence title;
    public PendingIntent actionIntent;
    private boolean allowGeneratedReplies;
    private final RemoteInputCompat[] remoteInputs;
    private final RemoteInputCompat[] dataOnlyRemoteInputs;

    @Override
    public final CompatBase[] getDataOnlyRemoteInputs() {
        return dataOnlyRemoteInputs;
    }

    @Override
    public final CompatBase[] getRemoteInputs() {
        return remoteInputs;
    }

    public NotificationAction(CharSequence title, PendingIntent actionIntent) {
        // Uses icon 0, a fresh empty Bundle, no remote inputs, and allows generated replies.
        this(0, title, actionIntent, new Bundle(), null, null, true);
    }

    NotificationAction(int icon, CharSequence title, PendingIntent actionIntent, Bundle extras, RemoteInputCompat[] remoteInputs, RemoteInputCompat[] dataOnlyRemoteInputs, boolean allowGeneratedReplies) {
        this.icon = icon;
        // The title is kept as returned by CharSequences.limitLength, not as passed.
        this.title = CharSequences.limitLength(title);
        this.actionIntent = actionIntent;
        // A null extras is replaced, so getExtras never returns null.
        this.extras = extras == null ? new Bundle() : extras;
        // The arrays are stored and returned as the same references, so changes a caller makes to
        // them show up in this action.
        this.remoteInputs = remoteInputs;
        this.dataOnlyRemoteInputs = dataOnlyRemoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
    }

    @Override
    public final int getIcon() {
        return this.icon;
    }

    @Override
    public final CharSequence getTitle() {
        return this.title;
    }

    @Override
    public final PendingIntent getActionIntent() {
        return this.actionIntent;
    }

    @Override
    public final Bundle getExtras() {
        return this.extras;
    }

    @Override
    public final boolean getAllowGeneratedReplies() {
        return this.allowGeneratedReplies;
    }

    public static final ActionCreator CREATOR = new ActionCreator();
}
