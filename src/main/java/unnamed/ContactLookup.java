package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Looks up the device owner's name in the contacts profile, once the contacts permission is
 * granted, for pages that ask for it (PageController adds it to their payload).
 */
public final class ContactLookup {
    private final Context context;
    /** The running lookup; callers cancel it before starting another. */
    public FutureTask<String> pending;
    private String name;

    public ContactLookup(Context context) {
        this.context = context;
    }

    public void startLookup() {
        pending = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return queryProfileName();
            }
        });
        AsyncTask.THREAD_POOL_EXECUTOR.execute(pending);
    }

    /** The name found, waiting for a running lookup; null when there is none. */
    public String resolveName() {
        if (name == null && pending != null) {
            try {
                name = pending.get();
            } catch (InterruptedException | ExecutionException e) {
                return null;
            }
        }
        return name;
    }

    private String queryProfileName() {
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
                new String[] {ContactsContract.Profile.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
