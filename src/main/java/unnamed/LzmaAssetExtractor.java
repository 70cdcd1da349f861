/*
 * Decompresses an LZMA asset into outputFile on an AsyncTask background thread and reports true or
 * false to the callback on the main thread. The asset is read in chunks into a buffer, and the
 * native decompressor consumes bytes from its front. Unused bytes are moved to the start, and the
 * buffer doubles when a full buffer makes no progress. An IOException deletes the output and gives
 * false; the native handle is released in every case.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.library_manager.LzmaDecompressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class LzmaAssetExtractor extends AsyncTask {

    final AppContextHolder contextHolder;
    private final LzmaDecompressor decompressor = new LzmaDecompressor();
    private final String assetName;
    private final File outputFile;
    private byte[] buffer = new byte[102400];
    private final SettingListener callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return decompress();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Boolean success = (Boolean) o;
        if (callback != null) {
            callback.onSettingChanged(success);
        }
    }

    public LzmaAssetExtractor(AppContextHolder contextHolder, String assetName, File outputFile, SettingListener callback) {
        super();
        this.contextHolder = contextHolder;
        this.assetName = assetName;
        this.outputFile = outputFile;
        this.callback = callback;
    }

    private Boolean decompress() {
        int bufPos = 0;
        decompressor.handle = LzmaDecompressor.nativeInitialize(outputFile.getAbsolutePath(), decompressor.options);
        try {
            InputStream in = contextHolder.context.getAssets().open(assetName);
            try {
                while (true) {
                    // Reads only into the free tail, after the bufPos bytes kept from the previous
                    // pass.
                    int read = in.read(buffer, bufPos, buffer.length - bufPos);
                    if (read == -1) {
                        break;
                    }
                    bufPos += read;
                    int processedBytes = decompressor.nativeDecompressChunk(decompressor.handle, buffer, bufPos);
                    if (processedBytes < 0) {
                        throw new IOException("Decompressing " + assetName + " failed!");
                    }
                    // bufPos now counts the bytes not yet consumed; for example, 102400 buffered
                    // with 60000 consumed leaves 42400 to move to the front.
                    bufPos -= processedBytes;
                    if (bufPos == buffer.length) {
                        // nothing was consumed from a full buffer, so grow it
                        byte[] biggerBuffer = new byte[buffer.length * 2];
                        System.arraycopy(buffer, 0, biggerBuffer, 0, buffer.length);
                        buffer = biggerBuffer;
                    } else if (read == 0 && processedBytes == 0) {
                        throw new IOException("Decompressing " + assetName + " failed!");
                    } else if (bufPos > 0 && processedBytes > 0) {
                        System.arraycopy(buffer, processedBytes, buffer, 0, bufPos);
                    }
                }
                // Checked once the input ends: an empty output file or unconsumed leftover bytes
                // both count as failure.
                if (outputFile.length() == 0) {
                    throw new IOException(assetName + " extracted with 0 length!");
                } else if (bufPos > 0) {
                    throw new IOException("Not all data decompressed for " + assetName);
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            // Deletes the output so no partial file remains after a failure.
            outputFile.delete();
            return false;
        } finally {
            decompressor.release();
        }
    }
}
