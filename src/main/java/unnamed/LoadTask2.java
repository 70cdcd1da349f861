/*
 * Fetches a push token on a background thread and passes the outcome back to the owning retry
 * task. uploadToken runs off the main thread, stores any token in a volatile field and returns a
 * retry flag. onPostExecute then lets the owner's handleRetry decide whether to stop there;
 * otherwise the owner's owner is set idle, told whether a token arrived and given the token.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

final class LoadTask2 extends AsyncTask
{
    final SessionRetryTask owner;
	
    private volatile String token;


    private LoadTask2(SessionRetryTask mainctx)
    {
     this.owner=mainctx;
    }


    protected final Object doInBackground(Object aobj[])
    {
        return uploadToken();
    }

    protected final  void onPostExecute(Object obj)
    {
        // True means the fetch hit an IOException; false covers success, no client or a
        // SecurityException.
        Boolean result = (Boolean)obj;
        // When handleRetry returns true, state, notification and token storage are all left
        // untouched.
        if(owner.handleRetry(result))
            return;
        owner.owner.state = TokenFetchState.IDLE;
        owner.owner.notifyState(token != null);
        owner.owner.storeToken(token);
    }


    private Boolean uploadToken()
    {
        
    	try
        {
            // Cleared first, so a failure or a missing client leaves null and notifyState receives
            // false.
            token = null;
            TokenClient client = owner.owner.getClient();
            if(client != null)
            {
                // The array is sized to the sender list so toArray fills it in place.
                String[] senderIds = new String[owner.owner.senderIds.size()];
                token = client.getToken(owner.owner.senderIds.toArray(senderIds));
            }
        }
        catch(IOException _ex)
        {
            return Boolean.valueOf(true);
        }
        catch(SecurityException _ex) { }
        return Boolean.valueOf(false);
    }

    LoadTask2(SessionRetryTask mainctx, byte byte0)
    {
        this(mainctx);
    }
}
