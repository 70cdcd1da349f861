package unnamed;

import android.os.AsyncTask;

/**
 * AsyncTask that reads the first NativeImage parameter's data in the cache's format on a
 * background thread. On the main thread it then stores a non-null result in the cache's buffers
 * under the key.
 */
final class LoadTask extends AsyncTask {
    final TabBitmapCache loader;
    private final Integer key;

    public LoadTask(TabBitmapCache loader, Integer key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return ((NativeImage[]) params)[0].getData(loader.format);
    }

    @Override
    protected final void onPostExecute(Object result) {
        NativeBuffer data = (NativeBuffer) result;
        if (data != null) {
            loader.buffers.put(key, data);
        }
    }
}
