package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * An Activity that collects its created and incoming intents and hands
 * them to handleIntent(Intent) once deliverIntents() is called.
 */
public abstract class IntentQueueActivity extends BaseActivity
{
    private final List<Intent> pendingIntents;

    public IntentQueueActivity()
    {
        pendingIntents = new LinkedList<Intent>();
    }

    private void queueIntent(Intent intent)
    {
        // Stores a copy, so later changes to the passed intent do not affect the queue.
        pendingIntents.add(new Intent(intent));
    }

    public abstract void handleIntent(Intent intent);

    /**
     * Calls {@link #handleIntent(Intent)} for each intent previously
     * passed to {@link #queueIntent(Intent)}, or once with an empty intent
     * if there is none, and finishes the activity.
     */
    protected final void deliverIntents()
    {
        // After finish() this returns early, so intents are handled at most once.
        if(isFinishing())
            return;

        boolean hasIntent = pendingIntents.size() > 0;
        if(hasIntent)
        {
            for (Intent intent : pendingIntents)
            {
                handleIntent(intent);
            }
            pendingIntents.clear();
        }
        else
        {
            // Subclasses must accept an intent with no action or extras.
            handleIntent(new Intent());
        }

        finish();
        // Closes without a transition animation.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        // The launching intent is queued first, ahead of any from onNewIntent.
        queueIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        queueIntent(intent);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MainThreadScheduler.setFlags(64);
    }
}
