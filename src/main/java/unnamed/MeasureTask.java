/*
 * Background job that builds one AsyncTextMeasurer's layout and stores it on the owner. Its latch
 * releases anyone waiting in prepareLayout, and afterwards it asks the owner to invalidate on the
 * UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;

final class MeasureTask extends AsyncTask<Void, Void, Void> {

    final AsyncTextMeasurer owner;
    final CountDownLatch latch = new CountDownLatch(1);

    private final int width;
    private final int height;

    MeasureTask(AsyncTextMeasurer owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;

        // Fills the owner's cached paint on the constructing thread, so the background buildLayout
        // finds it already set.
        owner.getPaint();
    }

    @Override
    protected final Void doInBackground(Void[] params) {
        owner.layout = owner.buildLayout(width);

        // A newer task may already have replaced this one, so the field is cleared only if it
        // still points here.
        if (owner.task == this) {
            owner.task = null;
        }

        latch.countDown();

        return null;
    }

    @Override
    protected final void onPostExecute(Void nul) {
        owner.invalidate();
    }
}
