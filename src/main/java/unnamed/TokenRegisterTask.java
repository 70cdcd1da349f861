/*
 * One registration attempt on a pool thread, asking the manager's Firebase instance for a token
 * for the comma-joined sender ids with the GCM scope. When the attempt ends, the task either
 * schedules a retry through its TokenRetryRunnable or closes the cycle by updating the manager.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

final class TokenRegisterTask extends AsyncTask {
    /**
     * Written on the worker thread and read in onPostExecute on the main thread.
     */
    private volatile String token;
    final TokenRetryRunnable owner;

    private TokenRegisterTask(TokenRetryRunnable outer) {
        this.owner = outer;
    }

    TokenRegisterTask(TokenRetryRunnable outer, byte unused) {
        this(outer);
    }

    // Returns TRUE only when registration failed with an I/O error and may be retried
    private Boolean registerWithServer() {
        Boolean error;
        try {
            this.token = null;
            // A null instance, as after updateEnabled(false), ends with no token and no retry.
            FirebaseInstanceId id = this.owner.owner.getInstanceId();
            if (id != null) {
                this.token = id.getToken(TextUtils.join(",", this.owner.owner.senderIds), "GCM");
            }
            error = Boolean.FALSE;
        } catch (IOException e) {
            error = Boolean.TRUE;
        } catch (SecurityException e) {
            error = Boolean.FALSE;
        }
        return error;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return registerWithServer();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean error = (Boolean) result;
        boolean needToAsk = true;
        TokenRetryRunnable tokenRetryRunnable = this.owner;
        // attempt is compared before its increment, so at most 20 retries follow the first try.
        // The delay is 123 ms times a random number below 2 to the new attempt: after the first
        // failure it is 0 or 123 ms, and by attempt 12 it can reach 4095 × 123 = 503,685 ms, which
        // is cut to 300,000.
        if (error && tokenRetryRunnable.attempt++ < 20) {
            // Randomized exponential backoff, capped at five minutes
            MainThread.postDelayed(tokenRetryRunnable, Math.min(300000L, 123L * tokenRetryRunnable.random.nextInt(1 << tokenRetryRunnable.attempt)));
        } else {
            needToAsk = false;
        }
        if (!needToAsk) {
            // state becomes IDLE before setToken, since setToken ends in scheduleRefresh, which
            // arms the timer only while the state is IDLE.
            this.owner.owner.state = TokenState.IDLE;
            this.owner.owner.updateEnabled(this.token != null);
            this.owner.owner.setToken(this.token);
        }
    }

}
