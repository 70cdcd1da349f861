package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * The tab is held weakly so a delayed task does not keep it alive; its title and privacy are
 * captured at creation.
 */
abstract class TabCheckTask implements Runnable 
{
    private final boolean wasPrivate;
    private final String url;

    private final WeakReference<Tab> tabRef;

    TabCheckTask(Tab tab)
    {
        tabRef = new WeakReference<>(tab);
        this.wasPrivate = tab.isIncognito();
        this.url = tab.getTitle();
    }

    @Override
	public final void run() 
    {
        execute();
    }

    // True if the tab is still the same one in the same state as when this task was created
    final boolean isSameTab(Tab tab)
    {
        // A null or empty title at creation makes this always false, so execute shows nothing.
        return tab.isReady2() && tab == tabRef.get() && tab.isPinned() && !TextUtils.isEmpty(url) && url.equals(tab.getTitle()) && wasPrivate == tab.isIncognito();
    }

    abstract void execute();
    
}
