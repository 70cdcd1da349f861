/*
 * Base for favorites-bar entries; each subclass supplies a type, extra bundle fields and an
 * execute action. createIntent packs the bundle into a browser intent with the activate-favorite
 * action, and createPendingIntent wraps that intent for later launch. perform runs execute. Only
 * on success, and only for items that came from the favorites bar, does it post a FavoriteBarEvent
 * whose priority depends on the type.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class FavoriteBarItem
{
    public FavoriteBarItem(IntentOrigin intentorigin)
    {
        source = intentorigin;
    }

    abstract FavoriteBarType getType();

    public Bundle toBundle()
    {
        Bundle bundle = new Bundle();
        // Subclasses call this first and then add their fields, so the type code is in every
        // bundle.
        bundle.putInt("fav_bar_type", getType().code);
        return bundle;
    }

    public final Intent createIntent(Context context)
    {
        Intent intent = IntentUtils.newBrowserIntent(context, source);
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(0x10000000);
        intent.setAction("com.opera.android.action.ACTIVATE_FAVORITE");
        intent.putExtras(toBundle());
        return intent;
    }

    public final PendingIntent createPendingIntent(Context context)
    {
        // 0x8000000 is PendingIntent.FLAG_UPDATE_CURRENT; a fresh request code from nextId keeps
        // each pending intent distinct.
        return PendingIntent.getActivity(context, IntentUtils.nextId(), createIntent(context), 0x8000000);
    }

    public final boolean perform()
    {
        if (execute())
        {
            // Items from other origins still return true but post no event.
            if (IntentOrigin.FAVORITES_BAR.equals(source))
            {
                // Ads map to NORMAL, favorites to LOW, and UI to HIGH.
                switch (getType())
                {
                default:
                    break;

                case SHOW_ADS:
                    EventBus.postToMainThread(new FavoriteBarEvent(Priority3.NORMAL));
                    break;

                case SHOW_FAVORITE:
                    EventBus.postToMainThread(new FavoriteBarEvent(Priority3.LOW));
                    break;

                case SHOW_UI:
                    EventBus.postToMainThread(new FavoriteBarEvent(Priority3.HIGH));
                    break;
                }
            }
            return true;
        } else
        {
            return false;
        }
    }

    protected abstract boolean execute();

    private IntentOrigin source;
}
