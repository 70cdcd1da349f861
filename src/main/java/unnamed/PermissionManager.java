/*
 * Tracks runtime permission requests. request either reports an existing grant at once, or stores
 * one PendingPermissionRequest and posts it on the event bus. Whatever handles that event ends it
 * through resumePending, either directly or through the dialog listeners below. Each result goes
 * first to the request's own callback, then to every PermissionCallback added for that permission.
 * A grant resets the stored per-permission state to 0.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public final class PermissionManager {
    /**
     * Per-permission listener lists are created on the first addListener and kept even after they
     * become empty.
     */
    private final Map<String, ListenerList<PermissionCallback>> listeners = new HashMap<>();
    /**
     * At most one request waits at a time, held here until resumePending takes it.
     */
    public PendingPermissionRequest pending;
    public final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.PERMISSIONS);

    private void notifyResult(
            final String permission, final PermissionResultListener callback, final boolean granted) {
        // A grant clears any non-zero stored state; a denial leaves it unchanged.
        if (granted && getStoredState(permission) != 0) {
            prefs.edit().putInt(permission, 0).apply();
        }
        callback.onResult(granted);

        // Listeners hear every result for the permission, including results of requests they did
        // not make.
        ListenerList<PermissionCallback> list = listeners.get(permission);
        if (list != null) {
            for (PermissionCallback cb : list) {
                cb.onResult(granted);
            }
        }
    }

    public static boolean canDrawOverlays() {
        // Before API 23 drawing overlays needs no runtime grant, so it counts as allowed.
        return (Build.VERSION.SDK_INT < 23)
                || (Settings.canDrawOverlays(AppContext.getContext()));
    }

    public static boolean isGranted(final String permission) {
        try {
            // 0 is PackageManager.PERMISSION_GRANTED, and any RuntimeException from the check
            // counts as not granted.
            return ContextCompat.checkSelfPermission(AppContext.getContext(), permission) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void openSettings(final Activity activity, final String action) {
        // If no activity handles the action, the ActivityNotFoundException is swallowed and
        // nothing opens.
        try {
            final Intent intent = new Intent(action);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void requestPermission(
            Activity activity, String permission, int requestCode) {
        // The system returns the answer to the activity together with requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public final void addListener(
            final String permission, final PermissionCallback listener) {
        ListenerList<PermissionCallback> list = listeners.get(permission);
        if (list == null) {
            list = new ListenerList<>();
            listeners.put(permission, list);
        }
        list.add(listener);
    }

    public final int getStoredState(String permission) {
        // Missing entries read as 0, the same value a grant writes back.
        return prefs.getInt(permission, 0);
    }

    public final void request(
            final String permission, final PermissionResultListener callback, final int rationaleCode) {
        // Already granted: the callback runs synchronously and nothing is stored or posted.
        if (isGranted(permission)) {
            notifyResult(permission, callback, true);
        } else {
            // The request is stored before the event is posted, so handlers of the event can read
            // pending.
            pending = new PendingPermissionRequest(permission, callback, rationaleCode);
            EventBus.post(new PendingPermissionEvent(pending));
        }
    }

    public final void requestStorage(final PermissionResultListener callback) {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, callback, R.string.document_export_rationale_message);
    }

    public final void removeListener(
            final String permission, final PermissionCallback listener) {
        final ListenerList<PermissionCallback> list = listeners.get(permission);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * @param granted Whether the pending permission was granted.
     */
    public final void resumePending(boolean granted) {
        // With nothing pending the call does nothing, so a second resume for the same request has
        // no effect.
        if (pending != null) {
            final PendingPermissionRequest pendingPermission = pending;
            // Cleared before notifying, so a callback that starts a new request keeps that new
            // pending entry.
            pending = null;

            notifyResult(pendingPermission.permission, pendingPermission.callback, granted);
        }
    }

    public static final class RationaleRetryListener implements DialogInterface.OnClickListener {
        final PermissionManager manager;
        final Activity activity;

        public RationaleRetryListener(PermissionManager manager, Activity activity) {
            this.manager = manager;
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Asks the system again for the pending permission with the same requestCode; pending
            // must be non-null when the button is pressed.
            PermissionManager.requestPermission(
                    activity, manager.pending.permission, manager.pending.requestCode);
        }
    }

    public static final class DenyOnCancelListener implements DialogInterface.OnCancelListener {
        final PermissionManager manager;

        public DenyOnCancelListener(PermissionManager manager) {
            this.manager = manager;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the dialog counts as a denial.
            manager.resumePending(false);
        }
    }

    public static final class OpenSettingsListener implements DialogInterface.OnClickListener {
        final PermissionManager manager;
        final Activity activity;

        public OpenSettingsListener(PermissionManager manager, Activity activity) {
            this.manager = manager;
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The pending request ends as denied before the settings screen opens, so a later
            // grant made there is not delivered to it.
            manager.resumePending(false);
            PermissionManager.openSettings(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
    }
}
