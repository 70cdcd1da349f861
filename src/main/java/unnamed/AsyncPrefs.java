package unnamed;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;

/**
 * A key-value store backed by a file in the app's files directory.  Saves are performed off the
 * main thread, either on a timer or when a threshold of edits is exceeded.
 */
public final class AsyncPrefs {
    private static final long SAVE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Loads decode with the default charset, matching the String.getBytes() calls used when
     * writing.
     */
    static final CharsetDecoder decoder      = Charset.defaultCharset().newDecoder();
    static final HashSet<String> registry    = new HashSet<String>();
    /**
     * Edits since the last save started. Reaching maxPendingEdits forces a save.
     */
    public int pendingEdits;
    public boolean saveQueued;
    int           saveSeq;
    CountDownLatch loadLatch;
    CountDownLatch saveLatch;
    public HashMap<String, Object> values = new HashMap<String, Object>();
    /**
     * Staging map. The load task fills it from disk, and a save fills it with a snapshot of values
     * that the background writer reads.
     */
    HashMap<String, Object> pendingValues = new HashMap<String, Object>();
    public int state = PrefsState.UNLOADED;      // implies data hasn't been loaded from file yet
    final FileOps fileOps;
    private final String            fileName;    // name of the file where preferences are stored
    private final int               maxPendingEdits;
    private final RestartableTimer commitTimer;

    /**
     * At most 5 pending edits are allowed before a forced save. Loading begins at once, and
     * readers block in ensureLoaded.
     */
    private AsyncPrefs(String name, long commitTimeoutMillis, FileOps fileOps) {
        MainThread.prepare();

        this.fileOps         = fileOps;
        this.fileName        = name;
        this.maxPendingEdits = 5;

        this.commitTimer = new CommitTimer(this, commitTimeoutMillis);

        startLoad();
    }

    /**
     * Creates an AsyncPrefs object backed by the file specified by the given name inside the
     * app's files directory.
     *
     * @param commitTimeoutMillis delay used by the timer that commits edits to disk.
     */
    public AsyncPrefs(String name, long commitTimeoutMillis) {
        this(name, commitTimeoutMillis, new DefaultFileOps());
    }

    public final boolean contains(String key) {
        ensureLoaded();
        return this.values.containsKey(key);
    }

    public final AsyncPrefs remove(String key) {
        ensureLoaded();
        if (this.values.remove(key) != null) {
            onEdited();
        }
        return this;
    }

    public final int getInt(String key, int def) {
        ensureLoaded();
        Object value = this.values.get(key);
        return (value != null) ? ((Integer) value) : def;
    }

    /**
     * Does not wait for the load, so early writes land in values and win in finishLoad. byte[]
     * values compare by identity, so a new array with the same contents still counts as an edit.
     */
    public final AsyncPrefs put3(String key, Object value) {
        Object oldValue = this.values.put(key, value);
        if ((oldValue == null) || !oldValue.equals(value)) {
            onEdited();
        }
        return this;
    }

    public final AsyncPrefs putInt(String key, int value) {
        return put3(key, value);
    }

    public final long getLong(String key) {
        ensureLoaded();
        Object value = this.values.get(key);
        return (value != null) ? ((Long) value) : 0;
    }

    public final AsyncPrefs putLong(String key, long value) {
        return put3(key, value);
    }

    public final byte[] getBytes(String key) {
        ensureLoaded();
        Object value = this.values.get(key);
        return (value != null) ? ((byte[]) value) : null;
    }

    public final AsyncPrefs putBytes(String key, byte[] value) {
        // A null array removes the key instead of storing null.
        return (value == null) ? remove(key) : put3(key, value);
    }

    /**
     * The fifth pending edit forces an async save. Earlier edits restart the commit timer, so a
     * save follows a quiet period.
     */
    private void onEdited() {
        this.pendingEdits++;
        if (this.pendingEdits >= this.maxPendingEdits) {
            save(true);
        } else {
            this.commitTimer.restart();
        }
    }

    public final void flush() {
        if (this.pendingEdits != 0) {
            save(true);
        }
    }

    /**
     * Blocks until the file is loaded.
     */
    public final void ensureLoaded() {
        // LOADED and SAVING return at once. UNLOADED retries the load, and if that cannot start,
        // continues with an empty map.
        if (this.state != PrefsState.LOADING) {
            if (this.state != PrefsState.UNLOADED) {
                return;
            }
            startLoad();
            if (this.state == PrefsState.UNLOADED) {
                // The load could not be started
                this.state = PrefsState.LOADED;
                return;
            }
        }

        try {
            this.loadLatch.await();
        } catch (InterruptedException e) {
            // ignored
        }
        // Merges here on the calling thread. PrefsLoadTask.onPostExecute skips its merge once the
        // state has left LOADING, so the merge runs once.
        finishLoad();
    }

    private void startLoad() {
        this.loadLatch = new CountDownLatch(1);
        // The state becomes LOADING only if the executor accepted the task. Otherwise the latch is
        // dropped and the state is left as it was.
        if (TaskExecutor.execute(new PrefsLoadTask(this), new Void[0])) {
            this.state = PrefsState.LOADING;
        } else {
            this.loadLatch = null;
        }
    }

    /**
     * When there are pending edits and values is not empty, in-memory entries win and disk entries
     * only fill in missing keys. Otherwise all disk entries are copied over.
     */
    final void finishLoad() {
        // If there are already values in this object, then the in-memory versions have taken
        // precedence over those on disk.
        if (this.pendingEdits != 0 && !this.values.isEmpty()) {
            for (Map.Entry<String, Object> e : this.pendingValues.entrySet()) {
                if (!this.values.containsKey(e.getKey())) {
                    this.values.put(e.getKey(), e.getValue());
                }
            }
        } else {
            this.values.putAll(this.pendingValues);
        }

        this.pendingValues.clear();
        this.state = PrefsState.LOADED;

        // A save requested during the load runs now.
        if (this.saveQueued) {
            save(true);
        }
    }

    /**
     * Ends a save: drops the snapshot and returns to LOADED. With retry set, a save queued during
     * the write starts now.
     */
    void discardEdits(boolean retry) {
        this.pendingValues.clear();
        this.state = PrefsState.LOADED;
        if (retry && this.saveQueued) {
            save(true);
        }
    }

    /**
     * Async saves run on a background task. A sync save writes on the calling thread, first
     * waiting for any save already in progress.
     */
    public final void save(boolean async) {
        ensureLoaded();

        this.commitTimer.cancel();

        if (this.state == PrefsState.UNLOADED
                || this.state == PrefsState.LOADING
                || this.state == PrefsState.SAVING) {
            // data hasn't been loaded from disk, or a save is running;
            // can't queue another save while one is running
            if (async) {
                // The queued save starts when the running PrefsSaveTask finishes, through
                // discardEdits(true).
                this.saveQueued  = true;
                this.pendingEdits = 0;
                return;
            }

            // Wait for the current save to complete.
            try {
                // PrefsSaveTask counts this latch down after writing, whether or not the write
                // succeeded.
                this.saveLatch.await();
            } catch (InterruptedException e) {
                // ignored
            }

            // Disregard the pending list.
            discardEdits(false);
            // continue with the following code which will apply the save
        }

        // Snapshot of the current values. The writer reads only pendingValues, so later edits to
        // values do not affect this write.
        this.pendingValues.putAll(this.values);

        if (async) {
            this.saveLatch = new CountDownLatch(1);
            // Each save gets a new sequence number, so only the newest task's onPostExecute ends
            // SAVING.
            if (TaskExecutor.execute(new PrefsSaveTask(this, ++this.saveSeq), new Void[0])) {
                this.state = PrefsState.SAVING;
                this.saveQueued   = false;
                this.pendingEdits  = 0;
            } else {
                // The executor refused the task. pendingEdits is kept so a later flush or edit
                // tries again.
                this.saveLatch = null;
                this.pendingValues.clear();
            }
        } else {
            // pendingEdits is reset only when the write succeeds.
            if (writeSnapshot()) {
                this.pendingEdits = 0;
            }
            this.pendingValues.clear();
            this.saveQueued = false;
        }
    }

    final File backupFile() {
        // For a fileName of "prefs", the backup is "prefs~".
        return new File(AppServices.getAppContext().getFilesDir(), this.fileName + '~');
    }

    final File dataFile() {
        return new File(AppServices.getAppContext().getFilesDir(), this.fileName);
    }

    /**
     * Returns true only if both files opened, every byte was copied and the output closed without
     * error.
     */
    private boolean copyFile(File srcFile, File destFile) {
        boolean ret = false;
        InputStream istream = this.fileOps.openInput(srcFile);
        if (istream != null) {
            OutputStream ostream = this.fileOps.openOutput(destFile);
            if (ostream == null) {
                IoUtils.closeQuietly(istream);
            } else {
                try {
                    byte[] buf = new byte[32768];
                    int readCount;
                    while ((readCount = istream.read(buf)) != -1) {
                        ostream.write(buf, 0, readCount);
                    }
                } catch (IOException ioe) {
                    return false;
                } finally {
                    IoUtils.closeQuietly(istream);
                    try {
                        ostream.close();
                    } catch (IOException ioe) {
                        return false;
                    }
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Writes the length as a 16-bit short before the bytes. Readers treat a non-negative short as
     * a string length and negative values as type tags.
     */
    private static void writeString(DataOutputStream stream, String str) throws IOException {
        byte[] bytes = str.getBytes();
        stream.writeShort(bytes.length);
        stream.write(bytes);
    }

    /**
     * File format: short version 0, int entry count, entries, then a long Adler32 checksum of
     * everything before it. Written to a temp file, then rotated into place.
     */
    final boolean writeSnapshot() {
        // Write to ".#<fileName>"
        File tmpFile = new File(AppServices.getAppContext().getFilesDir(), ".#" + this.fileName);
        OutputStream ostream = this.fileOps.openOutput(tmpFile);
        if (ostream == null) {
            this.fileOps.delete(tmpFile);
            return false;
        }
        // Write the contents to ".#<fileName>"
        CheckedOutputStream cstream = new CheckedOutputStream(ostream, new Adler32());
        DataOutputStream dstream = new DataOutputStream(cstream);
        try {
            // PrefsLoadTask rejects any version other than 0.
            dstream.writeShort(0);  // version 0
            int numItems = this.pendingValues.size();
            dstream.writeInt(numItems);
            for (Map.Entry<String, Object> e : this.pendingValues.entrySet()) {
                writeString(dstream, e.getKey());
                Object value = e.getValue();
                if (value instanceof String) {
                    writeString(dstream, (String) value);
                } else if (value instanceof Integer) {
                    dstream.writeShort(-1);  // itemType is int
                    dstream.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    dstream.writeShort(-2);  // itemType is long
                    dstream.writeLong((Long) value);
                } else if (value instanceof Boolean) {
                    // A boolean is stored in the tag alone, with no payload.
                    dstream.writeShort((Boolean) value ? -3 /* true */ : -4 /* false */);
                } else if (value instanceof byte[]) {
                    byte[] barray = ((byte[]) value);
                    dstream.writeShort(-5);  // itemType is byte[]
                    dstream.writeInt(barray.length);
                    dstream.write(barray);
                }
            }
            dstream.flush();
            // The checksum is read before the long itself is written, so it covers the header and
            // entries only, as the reader expects.
            dstream.writeLong(cstream.getChecksum().getValue());
        } catch (IOException ioe) {
            this.fileOps.delete(tmpFile);
            return false;
        } finally {
            IoUtils.closeQuietly(ostream);
        }
        File dataFile = dataFile();
        File backupFile = backupFile();
        // The result is ignored. With no data file there is nothing to keep. Otherwise the
        // previous data file becomes the backup PrefsLoadTask falls back on.
        this.fileOps.rename(dataFile, backupFile);
        if (!this.fileOps.rename(tmpFile, dataFile)) {
            // Rename failed; copy the file and then delete the tmp file.
            if (!copyFile(tmpFile, dataFile)) {
                this.fileOps.delete(tmpFile);
                return false;
            }
            this.fileOps.delete(tmpFile);
        }
        return true;
    }
}
