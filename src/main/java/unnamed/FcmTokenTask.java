/*
 * Runs push-token work for a PushController off the main thread, driven by the controller's state.
 * The delete states pass the sender id, the "FCM" scope and an empty Bundle to the Firebase
 * instance. The register states fetch a new token and hand it to help.onTokenReceived on the main
 * thread. The outcome (null, TRUE or FALSE) goes back through PushController.retryIfFailed. When
 * that returns false, the helper's pending task is cleared and the helper's state is moved toward
 * fallbackState.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

final class FcmTokenTask extends AsyncTask {
    private final PushController owner;

    private FcmTokenTask(PushController outer) {
        this.owner = outer;
    }

    FcmTokenTask(PushController outer, byte unused) {
        this(outer);
    }

    // Returns null on success, TRUE on an I/O error and FALSE on a security error
    private Boolean fetchToken() {
        Boolean error;
        try {
            String senderId = AppContext.getContext().getResources().getString(R.string.push_sender_id);
            // DELETE_AND_REGISTER runs both blocks in order, so the delete calls finish before the
            // new token is requested.
            if (this.owner.state == PushState.DELETE_AND_REGISTER || this.owner.state == PushState.DELETE) {
                FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
                Bundle extras = new Bundle();
                instance.a(extras);
                instance.a.a(senderId, "FCM", extras);
            }

            if (this.owner.state == PushState.DELETE_AND_REGISTER || this.owner.state == PushState.REGISTER) {
                final String newToken = FirebaseInstanceId.getInstance().getToken(senderId, "FCM");
                // The token arrives on a worker thread, so the callback is posted to the main
                // thread instead of being called here.
                MainThread.post(new Runnable() {
                    @Override
                    public final void run() {
                        owner.help.onTokenReceived(newToken);
                    }
                });
            }
            error = null;
        } catch (IOException e) {
            error = Boolean.TRUE;
        } catch (SecurityException e) {
            ErrorReporter.reportException(e);
            error = Boolean.FALSE;
        }
        return error;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchToken();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean error = (Boolean) result;
        boolean needToAsk = PushController.retryIfFailed(this.owner, error);

        if (!needToAsk) {
            boolean fallback = error == null;
            NotificationHelper2.clearPendingTask(this.owner.help);
            // When the controller is already at the fallback state, only a successful run resets
            // the helper to NONE. Otherwise the helper is asked to move to fallbackState.
            if (this.owner.state == this.owner.help.fallbackState) {
                if (fallback) {
                    this.owner.help.setState(PushState.NONE);
                }
            } else {
                this.owner.help.requestState(this.owner.help.fallbackState);
            }
        }
    }

}
