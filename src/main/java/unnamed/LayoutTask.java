/*
 * AsyncTask that builds an AsyncTextLayout's layout off the main thread, then invalidates the
 * owner in onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;

final class LayoutTask extends AsyncTask<Object, Object, Object>
{
	final AsyncTextLayout owner;
   	final CountDownLatch done = new CountDownLatch(1);
   	private final int width;
   	private final int height;

	@Override protected final Object doInBackground(Object... ignore)
	{
		owner.layout = owner.createLayout(width);
		// A newer task may already have replaced this one, so the field is cleared only if it
		// still points here.
		if (owner.layoutTask == this)
		{
			owner.layoutTask = null;
		}

		// Releases any thread blocked in awaitPending.
		done.countDown();
		return null;
	}

	@Override protected final void onPostExecute(Object ignore)
	{
		owner.invalidate();
	}

	LayoutTask(AsyncTextLayout owner, int width, int height)
	{
		super();
		this.owner = owner;
		this.width = width;
		this.height = height;

		// warm up PaintCache
		owner.getPaint();
	}
}
