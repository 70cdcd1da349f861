/*
 * Runs one download: this thread owns the output file, while worker threads each fetch a byte
 * range over the network and write their bytes straight into the same file. On start it tries to
 * resume from the range table already stored in the file. If that fails, it starts one worker over
 * the whole resource; once the content length is known, that first worker may split the download
 * into up to four ranges. Workers and this writer share counters and flags under this object's
 * monitor and hand off through wait/notifyAll: a worker sets flushPending or writerPaused and
 * blocks until the writer clears it. The writer reports progress at most every 200 ms, rebuilds
 * the checksummed footer and forces the file to disk when asked or 10 s after the last sync, and
 * stops once no worker is active or an error is recorded.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.DigestException;
import java.security.MessageDigest;
import java.util.List;

public final class DownloadThread2 extends Thread {

    /**
     * Listener owned by this instance; workers are created with it and every progress, reset and
     * finish report goes through it.
     */
    final MainThreadDownloadListener notifier;

    public final DownloadItem request;
    /**
     * When false, the first worker is exclusive and the download is never split, because a worker
     * is exclusive whenever ranges are unsupported.
     */
    private final boolean supportsRanges;
    /**
     * Shared across instances built from a main one; a new instance points the shared listener's
     * download at itself instead of starting a thread.
     */
    MainThreadDownloadListener sharedNotifier;

    /**
     * -1 means the length is not yet known; it is set once by the first worker's open-ended
     * response or read back from the stored header.
     */
    private long contentLength = -1;
    /**
     * Count of started workers that have not yet left downloadRange; raised in startWorkers and
     * lowered in its finally block, both under the monitor.
     */
    private int activeWorkers;
    /**
     * First failure wins: stopRange and cancel set it only while it is null, and once set no
     * further workers are started.
     */
    private FailureInfo error;
    /**
     * While true, the writer does not open the file and the first worker blocks before writing;
     * resumeDownload clears it.
     */
    private boolean running;
    /**
     * Consecutive retries across all workers; reset by any successful write, so the retry budget
     * in waitRetry covers a run of failures.
     */
    private int waitCount;
    /**
     * Sum of bytes written by all workers since the last reset, not the highest offset reached.
     */
    private long bytesWritten;
    /**
     * Set by the first worker to ask for a header write and sync; the writer clears it only after
     * the sync, so the worker resumes after the ranges are on disk.
     */
    private boolean flushPending;
    /**
     * hasData marks bytes not yet reported; hasProgress marks bytes not yet covered by a synced
     * header.
     */
    private boolean hasData;
    public OperaFile storage;
    /**
     * True when constructed to start over; the stored header is then not read, and the first
     * worker reports its resolved URL once.
     */
    private boolean restarting;
    private boolean hasProgress;
    /**
     * Indexed by each worker's state field; entry 0 is the worker that may request the resource
     * open-ended.
     */
    private DownloadThread[] workers;
    /**
     * The exclusive worker that currently holds the download; others that are exclusive wait until
     * it is null.
     */
    private DownloadThread currentWorker;

    private ParcelFileDescriptor file;
    /**
     * Set by a worker that restarted from byte 0 after a range failure; the writer reopens the
     * file, zeroes the counters and then clears it.
     */
    private boolean writerPaused;
    /**
     * Total time spent in forced syncs, and how many there were.
     */
    long elapsedTime;
    int syncCount;

    /**
     * Passing a main instance reuses its shared listener and leaves this thread unstarted; without
     * one, the thread starts here, so run may begin before the caller holds the reference.
     */
    public DownloadThread2(DownloadContext context, DownloadItem request, boolean s, DownloadThread2 main) {
        this.request = request;
        supportsRanges = request.supportsRanges;
        notifier = new MainThreadDownloadListener(context);
        storage = this.request.storage;
        this.running = s;
        this.restarting = s;
        if (main != null) {
            sharedNotifier = main.sharedNotifier;
            sharedNotifier.download = this;
        } else {
            sharedNotifier = notifier;
            start();
        }
    }

    /**
     * Opens the storage for reading and writing, trying at most two places: after the first
     * FileNotFoundException it prepares the fallback location and moves storage to its next entry;
     * a second failure ends the download.
     */
    private void openFile() throws DataRequest {
        boolean tryFallback = false;
        while (true) {
            try {
                file = storage.open("rw");
                break;
            } catch (FileNotFoundException e) {
                if (tryFallback) {
                    throw new DataRequest(DownloadError.UNHANDLED_ERROR, "FileNotFoundException.");
                }
                tryFallback = true;
                FileUtils.prepare(fallbackStorage());
                storage = storage.getNext();
            }
        }
    }

    @Override
    public final void run() {
        FileOutputStream fos = null;
        try {
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // 104 bytes is exactly the footer for four ranges: 16 digest bytes + 4 count + 8
                // length + 4 × 16 range bytes + 8 signature + 4 size.
                ByteBuffer footer = ByteBuffer.allocate(104);
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // A resumed download trusts the ranges stored in the file only if the header
                // parses as complete; when restarting, the file stays closed until the wait below
                // ends.
                if (!restarting) {
                    FileInputStream fis = null;
                    boolean headerValid = false;
                    try {
                        openFile();
                        fis = new FileInputStream(file.getFileDescriptor());
                        // Reads the stored header through the footer buffer and digest; any
                        // failure here leaves headerValid false.
                        ChunkHeader h = new ChunkHeader(fis, footer, messageDigest);
                        this.contentLength = h.contentLength;
                        bytesWritten = h.bytesWritten;
                        // Stored ranges restart one worker per range; a complete header with no
                        // ranges keeps the counts and falls through to a single worker below.
                        if (h.complete && !h.ranges.isEmpty()) {
                            initRanges(h.ranges);
                            headerValid = true;
                        } else {
                            headerValid = h.complete;
                        }
                    } catch (Throwable ignored) {
                        // a header that cannot be read starts the file over
                    }
                    IoUtils.closeQuietly(fis);
                    // An invalid header discards whatever was written: the listener is told of the
                    // reset only when bytes had been counted, and storage is released before
                    // counting from zero.
                    if (!headerValid) {
                        IoUtils.closeQuietly(file);
                        file = null;
                        if (bytesWritten > 0) {
                            notifier.onReset();
                        }
                        storage.release();
                        bytesWritten = 0;
                        contentLength = -1;
                    }
                }
                synchronized (this) {
                    if (workers == null) {
                        workers = new DownloadThread[1];
                        // Without stored ranges, one worker continues from bytesWritten to an open
                        // end, which is zero unless a complete header without ranges was read.
                        addRange(0, bytesWritten, Long.MAX_VALUE);
                        startWorkers(0);
                    }
                    // wait until the download may be written or all workers are gone
                    while (running) {
                        // If every worker ends while the download is still held, the writer
                        // reports the recorded error without ever opening the file.
                        if (activeWorkers == 0) {
                            notifier.onFinished(error);
                            return;
                        }
                        wait();
                    }
                }
                if (file == null) {
                    openFile();
                }
                fos = new FileOutputStream(file.getFileDescriptor());
                FileChannel dstChannel = fos.getChannel();
                long lastWrite;
                long start = lastWrite = SystemClock.uptimeMillis();
                boolean progressOrData = false;
                boolean headerChanged = false;
                while (true) {
                    boolean complete = false;
                    boolean finished;
                    long now;
                    synchronized (this) {
                        // A header written and synced in the previous pass releases the worker
                        // waiting on flushPending; a finished file reopen releases the worker
                        // waiting on writerPaused.
                        if (headerChanged) {
                            flushPending = false;
                            notifyAll();
                        }
                        if (progressOrData) {
                            writerPaused = false;
                            notifyAll();
                        }
                        headerChanged = false;
                        while (true) {
                            // With no worker left or an error recorded, the header is written one
                            // last time; a known length not yet reached is recorded as an
                            // incomplete failure unless another error is already stored.
                            if (activeWorkers == 0 || error != null) {
                                writeHeader(footer, messageDigest);
                                if (this.contentLength >= 0) {
                                    complete = this.bytesWritten >= this.contentLength;
                                    if (!complete) {
                                        stopRange(null, FailureInfo.create(DownloadError.UNHANDLED_ERROR, "incomplete"));
                                    }
                                }
                                // now is set to start here so that the assignment start = now at
                                // the end of the pass leaves the 200 ms window unchanged.
                                now = start;
                                headerChanged = true;
                                finished = true;
                                break;
                            }
                            // A worker that restarted from byte 0 takes priority over flushing:
                            // the file must be emptied before that worker writes again.
                            progressOrData = writerPaused;
                            if (progressOrData) {
                                // the download starts over from the beginning
                                if (bytesWritten > 0) {
                                    notifier.onReset();
                                }
                                bytesWritten = 0;
                                notifier.onProgress(0);
                                hasProgress = false;
                                hasData = false;
                                now = start;
                                finished = false;
                                break;
                            }
                            // Wakes at the end of the 200 ms window since start when there is
                            // something to report; with nothing pending the timeout is 0 and the
                            // writer waits until notified. For example, with start at 1000 and now
                            // at 1150 it waits 50 ms more.
                            if (!flushPending) {
                                long timeout = 0;
                                if (hasData || hasProgress) {
                                    now = SystemClock.uptimeMillis();
                                    timeout = 200 - (now - start);
                                    if (timeout <= 0) {
                                        // After 10 s since the last sync, new bytes are covered by
                                        // a header and sync instead of a bare progress report;
                                        // otherwise only unreported data triggers onProgress.
                                        if (10000 - (now - lastWrite) <= 0) {
                                            writeHeader(footer, messageDigest);
                                            hasProgress = false;
                                            headerChanged = true;
                                        } else if (hasData) {
                                            notifier.onProgress(this.bytesWritten);
                                        }
                                        hasData = false;
                                        finished = false;
                                        break;
                                    }
                                }
                                // wait(0) waits without a time limit, so an idle writer depends on
                                // a worker calling notifyAll when it sets hasData, flushPending or
                                // writerPaused or when it exits.
                                wait(timeout);
                                continue;
                            }
                            // A worker asked for a flush: the header is built now and synced
                            // below, and only then is flushPending cleared in the next pass.
                            writeHeader(footer, messageDigest);
                            now = start;
                            headerChanged = true;
                            finished = false;
                            break;
                        }
                    }
                    // Reopening through release and openFile starts the stored file over before
                    // the restarted worker is allowed to write.
                    if (progressOrData) {
                        IoUtils.closeQuietly(fos);
                        fos = null;
                        IoUtils.closeQuietly(file);
                        file = null;
                        storage.release();
                        openFile();
                        fos = new FileOutputStream(file.getFileDescriptor());
                        dstChannel = fos.getChannel();
                        start = now;
                        continue;
                    }
                    if (headerChanged) {
                        // A file deleted from under the download ends it with FILE_MISSING instead
                        // of syncing into a file that no longer exists.
                        if (!storage.exists()) {
                            throw new DataRequest(DownloadError.FILE_MISSING, null);
                        }
                        long x = SystemClock.uptimeMillis();
                        // The sync is timed so that elapsedTime and syncCount measure the cost of
                        // forced writes.
                        dstChannel.force(false);
                        lastWrite = SystemClock.uptimeMillis();
                        elapsedTime += lastWrite - x;
                        syncCount++;
                        if (complete) {
                            // Truncating to the known length drops any footer written past the
                            // data.
                            if (this.contentLength >= 0) {
                                dstChannel.truncate(this.contentLength);
                            }
                            notifier.onFinished(null);
                            return;
                        }
                        if (workers.length > 1) {
                            // the footer goes after the data, within one block aligned to its size
                            long forceWriteOffset = this.contentLength;
                            int limit = footer.limit();
                            // For example, with a 104-byte footer the block size is 128; data
                            // ending at 1000 would put the footer across the 1024 boundary, so it
                            // moves to 1024, while data ending at 1024 keeps it there.
                            int blockSize = Integer.highestOneBit(footer.limit()) << 1;
                            int mask = ~(blockSize - 1);
                            if ((((forceWriteOffset + limit - 1) ^ forceWriteOffset) & mask) != 0) {
                                forceWriteOffset = (forceWriteOffset & mask) + blockSize;
                            }
                            // Only a split download stores its range table in the file; with one
                            // worker the footer built by writeHeader is not written.
                            dstChannel.write(footer, forceWriteOffset);
                        }
                        // A final pass reports the stored error, or null if none was recorded,
                        // after the header is synced.
                        if (finished) {
                            notifier.onFinished(error);
                            return;
                        }
                    }
                    start = now;
                }
            } catch (Throwable e) {
                // Any failure in the writer stops all workers before reporting; messages
                // containing ENOSPC are reported as lack of space.
                interruptWorkers(null);
                if (e instanceof DataRequest) {
                    notifier.onFinished(FailureInfo.fromException((DataRequest) e));
                } else if (IoUtils.nullToEmpty(e.getMessage()).contains("ENOSPC")) {
                    notifier.onFinished(FailureInfo.create(DownloadError.NOT_ENOUGH_SPACE, e.toString()));
                } else {
                    notifier.onFinished(FailureInfo.create(DownloadError.UNHANDLED_ERROR, e.toString()));
                }
            }
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(file);
        }
    }

    /**
     * Starts one worker per stored range; if creating or starting them throws, it waits for every
     * worker already started and clears the array so run falls back to a single fresh worker.
     */
    private synchronized void initRanges(List<ChunkRange> ranges) throws InterruptedException {
        workers = new DownloadThread[ranges.size()];
        try {
            for (int i = 0; i < ranges.size(); i++) {
                ChunkRange range = ranges.get(i);
                addRange(i, range.start, range.end);
            }
            startWorkers(0);
        } catch (Throwable th) {
            waitForWorkers(null);
            workers = null;
            throw th;
        }
    }

    /**
     * Builds the footer in the given buffer without writing it to the file: a range count, the
     * content length, each range's start and end, a fixed signature and the total size, then
     * stores the MD5 of everything after the first 16 bytes in those 16 bytes.
     */
    private synchronized void writeHeader(ByteBuffer header, MessageDigest digest) {
        notifier.onProgress(this.bytesWritten);
        ChunkHeader h = new ChunkHeader(this.bytesWritten, this.contentLength, ChunkHeader.rangesOf(workers));
        // the first 16 bytes hold the MD5 of the rest
        header.clear().position(16);
        header.putInt(h.ranges.size());
        header.putLong(h.contentLength);
        for (ChunkRange range : h.ranges) {
            header.putLong(range.start);
            header.putLong(range.end);
        }
        // footer signature
        header.putLong(-571023391817720254L);
        // The stored size counts this int itself, so it equals the footer's full length; for four
        // ranges that is 104.
        header.putInt(header.position() + 4);
        int size = header.flip().limit();
        byte[] buffer = header.array();
        digest.reset();
        // The digest skips its own 16 bytes; the digest exception is ignored because a 16-byte
        // slot fits MD5's 16-byte output.
        digest.update(buffer, 16, size - 16);
        try {
            digest.digest(buffer, 0, 16);
        } catch (DigestException ignored) {
        }
    }

    /**
     * Uses the storage's own fallback if it has one, otherwise the default storage from the
     * settings.
     */
    private OperaFile fallbackStorage() {
        OperaFile contentSource = storage.getFallback();
        if (contentSource == null) {
            return AppSettingsHolder.getSettingsManager().getDefaultStorage();
        }
        return contentSource;
    }

    /**
     * Creates worker i for the range starting at bytesDone; the code stores the exclusive end
     * offset in startTime and the offset of the current request in totalSize.
     */
    private void addRange(int i, long bytesDone, long endOffset) {
        DownloadThread dt = this.request.createThread(this.notifier, this);
        dt.state = i;
        dt.bytesDone = bytesDone;
        dt.totalSize = bytesDone;
        dt.startTime = endOffset;
        this.workers[i] = dt;
    }

    /**
     * Must run under the monitor; starts each worker from index i whose range is not yet done and
     * counts it as active, and starts none once an error is recorded.
     */
    private void startWorkers(int i) {
        if (this.error == null) {
            while (i < this.workers.length) {
                if (this.workers[i].bytesDone < this.workers[i].startTime) {
                    this.workers[i].start();
                    this.activeWorkers++;
                }
                i++;
            }
        }
    }

    private synchronized void failRange(DownloadThread thread, DataRequest e) throws InterruptedException {
        stopRange(thread, FailureInfo.fromException(e));
    }

    /**
     * A worker that was already interrupted leaves without recording anything, so a stop it caused
     * by interrupting others is not reported as their failure.
     */
    private synchronized void stopRange(DownloadThread thread, FailureInfo error) throws InterruptedException {
        if (thread != null) {
            checkInterrupted(thread);
        }
        if (this.error == null) {
            this.error = error;
            interruptWorkers(thread);
        }
    }

    /**
     * Skips the given worker so the caller can keep running; passing null interrupts all.
     */
    private synchronized void interruptWorkers(DownloadThread thread) {
        if (this.workers != null) {
            for (DownloadThread thread2 : this.workers) {
                if (thread2 != thread) {
                    thread2.interrupt();
                }
            }
        }
    }

    /**
     * Uses isInterrupted, which does not clear the flag, so later checks in the same worker still
     * see it.
     */
    private static void checkInterrupted(DownloadThread thread) throws InterruptedException {
        if (thread.isInterrupted()) {
            throw new InterruptedException();
        }
    }

    /**
     * Must be called holding the monitor; interrupts the other workers and waits until only the
     * calling worker, or none when thread is null, is still active.
     */
    private void waitForWorkers(DownloadThread thread) throws InterruptedException {
        if (thread != null) {
            checkInterrupted(thread);
        }
        interruptWorkers(thread);
        while (this.activeWorkers > (thread != null ? 1 : 0)) {
            wait();
        }
    }

    /**
     * Body of one worker thread: it loops opening a stream for its range, copies it into the file
     * at the matching offsets and handles failures by retrying, handing its range to the first
     * worker or restarting the whole download alone.
     */
    final void downloadRange(DownloadThread downThread) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // such a worker holds the download alone while it runs
        boolean exclusive = downThread.canResume() || !this.supportsRanges;
        InputStream is = null;
        try {
            // Streaming, which forbids splitting, is on for exclusive workers or when a settings
            // flag is set.
            boolean withStreaming = exclusive
                    || DiscoverCategoriesSetting.awaitLatch().getSettings().hasFlag(64);
            boolean threadGotFinished = false;
            while (true) {
                try {
                    IoUtils.closeQuietly(is);
                    // Each attempt starts with the previous connection closed and the worker's
                    // request cancelled.
                    downThread.cancel();
                    long offset;
                    long end;
                    long requestEnd;
                    synchronized (this) {
                        checkInterrupted(downThread);
                        // An exclusive worker waits for the one holding the download to finish
                        // before claiming it; it keeps the claim across its own retries.
                        if (exclusive && this.currentWorker != downThread) {
                            while (this.currentWorker != null) {
                                wait();
                            }
                            this.currentWorker = downThread;
                        }
                        offset = downThread.bytesDone;
                        end = downThread.startTime;
                        downThread.totalSize = offset;
                        // A request from offset 0 is left open-ended so the first worker can learn
                        // the full length and keep reading past its range end.
                        if (offset == 0) {
                            requestEnd = Long.MAX_VALUE;
                        } else {
                            requestEnd = end;
                        }
                    }
                    is = downThread.openStream(offset, requestEnd);
                    // A known length shorter than this range's finite end means the server's data
                    // no longer matches the stored ranges.
                    long expected = downThread.getBytesReceived();
                    if (this.contentLength >= 0 && end != Long.MAX_VALUE && expected < end) {
                        throw new DataRequest(DownloadError.RANGE_NOT_SATISFIABLE, "Too short content-length");
                    }
                    // Only worker 0 checks the length, reports the URL and may split or flush
                    // before writing.
                    if (downThread.state == 0) {
                        if (requestEnd == Long.MAX_VALUE) {
                            // An open-ended response whose length equals the bytes already written
                            // means nothing remains, so the worker ends without writing.
                            if (expected == this.bytesWritten) {
                                return;
                            }
                            // A changed length is reported; if a length was already known, the
                            // file no longer matches and the attempt fails with
                            // RANGE_NOT_SATISFIABLE.
                            if (this.contentLength != expected) {
                                this.notifier.onContentLength(expected);
                                if (this.contentLength >= 0) {
                                    throw new DataRequest(DownloadError.RANGE_NOT_SATISFIABLE, "New content-length");
                                }
                                this.contentLength = expected;
                            }
                        }
                        if (this.restarting) {
                            this.restarting = false;
                            this.notifier.onUrl(downThread.resolveUrl());
                        }
                        synchronized (this) {
                            checkInterrupted(downThread);
                            // Worker 0 blocks until resumeDownload, and after a restart from byte
                            // 0 until the writer has reopened the file.
                            while (this.running) {
                                wait();
                            }
                            if (threadGotFinished) {
                                this.writerPaused = true;
                                notifyAll();
                                do {
                                    wait();
                                } while (this.writerPaused);
                            }
                            // Content storage on API levels 21 and 22 always streams, so such
                            // downloads are never split.
                            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23
                                    && this.storage instanceof ContentStorage) {
                                withStreaming = true;
                            }
                            boolean split = false;
                            // Splitting needs at least 128 KiB and nothing written yet; the count
                            // is the length in 64 KiB units, capped at 4.
                            if (!withStreaming && this.bytesWritten == 0 && this.contentLength > 131072
                                    && this.workers.length == 1) {
                                // split a fresh download into up to four ranges
                                int count = (int) Math.min(this.contentLength / 65536, 4);
                                this.workers = new DownloadThread[count];
                                this.workers[0] = downThread;
                                // For example, a length of 200000 gives three ranges: worker 0
                                // keeps 0 to 66666, then 66666 to 133333 and 133333 to 200000;
                                // each end is at least the next multiple of 64 KiB or the even
                                // share.
                                end = Math.max(65536, this.contentLength / count);
                                downThread.startTime = end;
                                long prevEnd = end;
                                for (int index = 1; index < count; index++) {
                                    long rangeEnd = Math.max((index + 1) << 16,
                                            (index + 1) * this.contentLength / count);
                                    addRange(index, prevEnd, rangeEnd);
                                    prevEnd = rangeEnd;
                                }
                                split = true;
                            }
                            // The new ranges must be written and synced before the extra workers
                            // start, so a crash after this point resumes with the split table.
                            this.flushPending = true;
                            notifyAll();
                            do {
                                wait();
                            } while (this.flushPending);
                            if (split) {
                                startWorkers(1);
                            }
                        }
                    }

                    FileOutputStream fos = null;
                    ParcelFileDescriptor pfd = null;
                    int read = 0;
                    try {
                        // Each worker writes through its own duplicate of the file descriptor with
                        // positional writes, so no shared file position is moved.
                        pfd = file.dup();
                        fos = new FileOutputStream(pfd.getFileDescriptor());
                        FileChannel channel = fos.getChannel();
                        ByteBuffer buffer = ByteBuffer.allocate(8192);
                        copy:
                        while (true) {
                            // Reads at most 8192 bytes and never past the range end; at the end, a
                            // zero-length read returns 0 and the worker leaves.
                            read = is.read(buffer.array(), 0, end - offset >= 8192 ? 8192 : (int) (end - offset));
                            if (read <= 0) {
                                return;
                            }
                            buffer.rewind();
                            buffer.limit(read);
                            // The write lands at the range's own offset, independent of what other
                            // workers write.
                            channel.write(buffer, offset);
                            offset += read;
                            synchronized (this) {
                                // Any successful write clears the shared retry count, and the
                                // first unreported data wakes the writer.
                                this.waitCount = 0;
                                checkInterrupted(downThread);
                                downThread.bytesDone = offset;
                                this.bytesWritten += read;
                                this.hasProgress = true;
                                if (!this.hasData) {
                                    this.hasData = true;
                                    notifyAll();
                                }
                                // The open stream reaches past the range end only for an
                                // open-ended request, which lets the worker continue into
                                // following ranges.
                                if (offset >= end && requestEnd > end) {
                                    // If another worker has already written past this point it
                                    // stops; an untouched range is taken over by interrupting its
                                    // owner and zeroing that range, and copying continues on the
                                    // same stream.
                                    if (end == downThread.startTime) {
                                        // take over the next range that has not been reached yet
                                        for (int index = 1; index < this.workers.length; index++) {
                                            if (this.workers[index].bytesDone > offset) {
                                                return;
                                            }
                                            if (offset < this.workers[index].startTime) {
                                                this.workers[index].interrupt();
                                                end = this.workers[index].startTime;
                                                downThread.startTime = end;
                                                this.workers[index].bytesDone = 0;
                                                this.workers[index].startTime = 0;
                                                continue copy;
                                            }
                                        }
                                        return;
                                    }
                                    // An end moved by another worker, such as worker 0's end being
                                    // extended to the full length, is followed instead of
                                    // stopping.
                                    end = downThread.startTime;
                                }
                            }
                        }
                    } catch (SocketException e) {
                        // A socket error whose message contains ETIMEDOUT counts as a timeout;
                        // other socket errors count as a disconnect.
                        if (IoUtils.nullToEmpty(e.getMessage()).contains("ETIMEDOUT")) {
                            throw new DataRequest(DownloadError.TIMEOUT, e.getMessage(), e);
                        }
                        throw new DataRequest(DownloadError.CONNECTION_DISCONNECTED, "SocketException: " + e);
                    } catch (SocketTimeoutException e) {
                        // Caught before the InterruptedIOException clause because it extends that
                        // class.
                        throw new DataRequest(DownloadError.TIMEOUT, e.getMessage(), e);
                    } catch (InterruptedIOException e) {
                        // Other interrupted I/O means the worker was stopped, so it leaves
                        // silently.
                        throw new InterruptedException();
                    } catch (IOException e) {
                        checkInterrupted(downThread);
                        if (IoUtils.nullToEmpty(e.getMessage()).contains("ENOSPC")) {
                            throw new DataRequest(DownloadError.NOT_ENOUGH_SPACE, e.toString(), e);
                        }
                        // read still holds the size of the last chunk read; if it is positive and
                        // the fallback is file storage with a volume, that size is reported
                        // against the volume's root.
                        long lost = read;
                        OperaFile source = fallbackStorage();
                        FileUtils.prepare(source);
                        if (lost > 0 && source instanceof FileStorage) {
                            FileStorage volume = ((FileStorage) source).getVolume();
                            if (volume != null) {
                                FileUtils.reportWriteFailure(volume.root.getPath(), lost);
                            }
                        }
                        throw new DataRequest(DownloadError.CONNECTION_DISCONNECTED, "IOException: " + e);
                    } finally {
                        IoUtils.closeQuietly(fos);
                        IoUtils.closeQuietly(pfd);
                    }
                } catch (DataRequest e) {
                    // Authentication failures retry only when the worker allows it; restart
                    // requests reconnect at once from the bytes already done.
                    switch (e.kind) {
                        case HTTP_AUTHENTICATE_FAILED:
                        case PROXY_AUTHENTICATE_FAILED:
                            if (!downThread.shouldRetry(e)) {
                                failRange(downThread, e);
                                return;
                            }
                            continue;
                        case RANGE_NOT_SATISFIABLE:
                            synchronized (this) {
                                checkInterrupted(downThread);
                                // If worker 0 requested from offset 0 and therefore reads on past
                                // its end, it absorbs every following range, which must still be
                                // contiguous and unwritten; this worker then leaves.
                                if (downThread.state != 0 && this.workers[0].totalSize == 0) {
                                    // the first worker takes over the ranges that follow it
                                    long e2 = this.workers[0].startTime;
                                    this.workers[0].startTime = this.contentLength;
                                    boolean ok = true;
                                    for (int i = 1; i < this.workers.length; i++) {
                                        // Zeroed ranges are skipped; a range whose start has moved
                                        // already holds written data, which ends the takeover.
                                        if (this.workers[i].startTime != 0) {
                                            if (this.workers[i].bytesDone != e2) {
                                                ok = false;
                                                break;
                                            }
                                            e2 = this.workers[i].startTime;
                                            this.workers[i].bytesDone = 0;
                                            this.workers[i].startTime = 0;
                                            if (i != downThread.state) {
                                                this.workers[i].interrupt();
                                            }
                                        }
                                    }
                                    if (ok) {
                                        return;
                                    }
                                }
                                // A second range failure after falling back to a single worker
                                // fails the download.
                                if (threadGotFinished) {
                                    failRange(downThread, e);
                                    return;
                                }
                                // fall back to a single worker downloading from the start
                                waitForWorkers(downThread);
                                // This worker becomes the only one, as worker 0 over the whole
                                // resource, streaming so it will not split again.
                                this.workers = new DownloadThread[]{downThread};
                                downThread.state = 0;
                                downThread.bytesDone = 0;
                                downThread.startTime = Long.MAX_VALUE;
                                withStreaming = true;
                                threadGotFinished = true;
                                continue;
                            }
                        case DOWNLOAD_RESTART:
                            // A restart request reconnects from the worker's current offset
                            // without counting a retry.
                            continue;
                        case TIMEOUT:
                        case UNHANDLED_SERVER_STATUS:
                        case CONNECTION_DISCONNECTED: {
                            // While the device is dozing, network failures end the range at once
                            // instead of being retried.
                            boolean dozing = AppServices.getFiqService().isDozing();
                            if (!dozing && waitRetry()) {
                                continue;
                            }
                            stopRange(downThread, FailureInfo.create(e.kind, dozing ? "Dozing" : e.getMessage()));
                            return;
                        }
                        default:
                            failRange(downThread, e);
                            return;
                    }
                } catch (RuntimeException e) {
                    // Unexpected runtime errors stop the whole download with their text as the
                    // message.
                    stopRange(downThread, FailureInfo.create(DownloadError.UNHANDLED_ERROR, e.toString()));
                    return;
                }
            }
        } catch (InterruptedException ignored) {
            // an interrupted worker just stops
        } finally {
            synchronized (this) {
                // Always runs, so the writer and waitForWorkers see the count fall and an
                // exclusive claim is released.
                this.activeWorkers--;
                if (this.currentWorker == downThread) {
                    this.currentWorker = null;
                }
                notifyAll();
            }
            IoUtils.closeQuietly(is);
            downThread.cancel();
        }
    }

    public final synchronized boolean hasMultipleRanges() {
        return this.workers != null && this.workers.length > 1;
    }

    /**
     * Only the first call records the cancellation; interrupting every worker and waking the
     * writer makes run finish with this error.
     */
    public final synchronized void cancel() {
        if (this.error == null) {
            this.error = FailureInfo.create(DownloadError.INTERRUPTED, null);
            interruptWorkers(null);
            notifyAll();
        }
    }

    /**
     * Releases the hold set at construction; returns false once an error is recorded, leaving the
     * download stopped.
     */
    public final synchronized boolean resumeDownload() {
        if (this.error != null) {
            return false;
        }
        this.running = false;
        notifyAll();
        return true;
    }

    /**
     * Allows three consecutive retries per active worker, shared by all workers: with four active
     * workers, twelve retries are allowed before the next failure ends its range. wait releases
     * the monitor during the one-second pause.
     */
    private synchronized boolean waitRetry() throws InterruptedException {
        if (this.waitCount++ < this.activeWorkers * 3) {
            wait(1000);
            return true;
        }
        return false;
    }
}
