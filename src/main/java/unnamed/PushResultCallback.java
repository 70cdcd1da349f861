/*
 * Handles a loaded push payload: missing or invalid means failure and no data means empty.
 * Otherwise the data is handed to the push service as a push intent, but only when the mini
 * upgrade is done. Every outcome is posted as a LoadResultEvent.
 */
package unnamed;

import android.content.Context;

import com.opera.android.gcm.PushNotificationService;

final class PushResultCallback implements ResultCallback<PushPayload> {

    @Override
    public final void onResult(PushPayload result) {
        LoadResult loadResult;
        if (result == null || !result.valid) {
            loadResult = LoadResult.FAILED;
        } else if (result.data == null) {
            loadResult = LoadResult.EMPTY;
        } else {
            loadResult = LoadResult.LOADED;
            if (AppSettingsHolder.getSettingsManager().isMiniUpgraded()) {
                Context context = AppServices.getAppContext();
                PushNotificationService.enqueueWork(context, PushNotificationService.newPushIntent(context, result.data));
            }
        }
        EventBus.postToMainThread(new LoadResultEvent(loadResult));
    }
}
