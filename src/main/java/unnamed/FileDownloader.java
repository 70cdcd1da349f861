/*
 * Downloads one item into a file through one or more segment threads, while this thread, the
 * writer, owns the file descriptor, reports progress and at times writes a header with an MD5
 * checksum that lists the remaining ranges. Segment threads run downloadSegment and write their
 * bytes at absolute offsets through duplicated descriptors. They coordinate with the writer
 * through fields guarded by this object's monitor and through wait/notifyAll handshakes:
 * flushPending asks for a header write and sync, and writePending asks for the file to be
 * recreated for a restart. run resumes from a header stored in the file or starts over, and it
 * finishes once no segment is active or an error is recorded, passing the result to
 * store.setSource.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.opera.android.settings.SettingsManager;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.DigestException;
import java.security.MessageDigest;
import java.util.List;

public final class FileDownloader extends Thread {
  /**
   * Opened and owned by the writer thread; segments write through duplicates of it.
   */
  private ParcelFileDescriptor fileDescriptor;
  public final DownloadItem task;
  /**
   * The exclusive segment that holds the connection slot; null when free, and cleared when that
   * segment ends.
   */
  private DataTransferThread activeSegment;
  private DataTransferThread[] segments;
  private long bytesDownloaded;
  /**
   * Total length taken from segment 0's open-ended request; -1 while unknown.
   */
  private long contentLength = -1;
  /**
   * Either this downloader's own store or, when built from another downloader, that one's
   * sharedStore.
   */
  MainThreadCallbacks sharedStore;
  public OperaFile file;
  private FailureInfo error;
  /**
   * Number of channel.force calls made by the writer and their summed duration in milliseconds.
   */
  int syncCount;
  long syncTime;
  /**
   * Set by segment 0 to ask the writer for a header write and sync; the writer clears it and
   * notifies once the sync is done.
   */
  private boolean flushPending;
  /**
   * Starts equal to the restart flag; the writer and segment 0 wait while it is set, until
   * resumeDownload clears it.
   */
  private boolean paused;
  /**
   * Bytes written since the last header write.
   */
  private boolean dirty;
  /**
   * Started segment threads that have not yet left downloadSegment; each one decrements it and
   * notifies as it ends.
   */
  private int activeSegments;
  /**
   * Failed attempts since the last successful read, counted across all segments.
   */
  private int retryCount;
  /**
   * Set by a segment that restarts from zero; the writer resets the counters, recreates the file
   * and then clears it.
   */
  private boolean writePending;
  /**
   * Progress not yet reported; the first read after a report sets it and wakes the writer.
   */
  private boolean progressNotified;
  /**
   * Restart mode: run skips the stored header, and segment 0's first response sets the title and
   * checks the target directory.
   */
  private boolean restartPending;
  final MainThreadCallbacks store;

  /**
   * Without another downloader, this one uses its own store and starts its writer thread at once.
   * With one, it takes over that downloader's sharedStore, points its worker here and does not
   * start.
   */
  public FileDownloader(TransferCallbacks listener, DownloadItem task, boolean restart, FileDownloader shared)
  {
    this.task = task;
    this.store = new MainThreadCallbacks(listener);
    this.file = this.task.file;
    this.restartPending = restart;
    this.paused = restart;
    if(shared != null)
    {
      this.sharedStore = shared.sharedStore;
      this.sharedStore.worker = this;
      return;
    }
    this.sharedStore = this.store;
    this.start();
  }

  /**
   * Caller must hold the monitor. Does nothing once an error is set; otherwise it starts each
   * segment from fromIndex whose range is non-empty and counts it in activeSegments, so zeroed
   * segments are never started.
   */
  private void startSegments(int fromIndex)
  {
    if(this.error != null)
      return;

    for(int i = fromIndex; i < this.segments.length; ++i)
    {
      if(this.segments[i].offset < this.segments[i].endOffset)
      {
        this.segments[i].start();
        ++this.activeSegments;
      }
    }
  }

  /**
   * Creates the segment thread without starting it.
   */
  private void createSegment(int index, long offset, long endOffset)
  {
    final DataTransferThread segment = this.task.createTransferThread(this.store, this);
    segment.index = index;
    segment.offset = offset;
    segment.requestOffset = offset;
    segment.endOffset = endOffset;
    this.segments[index] = segment;
  }

  /**
   * Makes sure the download's directory exists. For a positive length and a LocalFile with a
   * sibling, it also checks free space for that many bytes at the sibling's path.
   */
  private void trimFile(long length) throws DownloadException {
    OperaFile dir = this.currentFile();
    DownloadUtils.ensureDirectory(dir);

    if(length > 0 && dir instanceof LocalFile) {
      final LocalFile sibling = ((LocalFile) dir).getSibling();
      if (sibling != null) {
        DownloadUtils.checkFreeSpace(sibling.file.getPath(), length);
      }
    }
  }

  /**
   * A segment that is already interrupted throws instead of recording, because another error or a
   * cancel stopped it. Only the first error is kept, and all other segments are then interrupted.
   */
  private synchronized void setError(DataTransferThread segment, FailureInfo error) throws InterruptedException {
    if(segment != null)
      checkInterrupted(segment);

    if(this.error == null)
    {
      this.error = error;
      interruptOthers(segment);
    }
  }

  private synchronized void failSegment(DataTransferThread segment, DownloadException error) throws InterruptedException {
    setError(segment, FailureInfo.fromException(error));
  }

  /**
   * Also reports progress. Layout: a 16-byte MD5, the range count, the content length, start and
   * end for each range, a fixed constant, and then the total length. The 104-byte buffer fits
   * exactly four ranges: 16 + 4 + 8 + 4×16 + 8 + 4. The buffer is left flipped, at position 0 with
   * the length as its limit, ready for the writer's channel write.
   */
  private synchronized void writeHeader(ByteBuffer headerBuffer, MessageDigest headerDigest) {
    this.store.onProgress(this.bytesDownloaded);

    final DownloadHeader header = new DownloadHeader(
        this.bytesDownloaded, this.contentLength, DownloadHeader.collectRanges(this.segments));

    // The first 16 bytes hold the MD5 digest of the rest of the header.
    ((Buffer) headerBuffer).clear().position(16);
    headerBuffer.putInt(header.ranges.size());
    headerBuffer.putLong(header.contentLength);
    for(SegmentRange segment : header.ranges)
    {
      headerBuffer.putLong(segment.start);
      headerBuffer.putLong(segment.end);
    }
    headerBuffer.putLong(-571023391817720254L);
    // Header length, including this field.
    headerBuffer.putInt(headerBuffer.position() + 4);
    final int length = ((Buffer) headerBuffer).flip().limit();
    final byte[] bytes = headerBuffer.array();
    headerDigest.reset();
    headerDigest.update(bytes, 16, length - 16);
    try {
      headerDigest.digest(bytes, 0, 16);
    } catch (DigestException e) {}
  }

  /**
   * Creates one segment per stored range and starts the non-empty ones. If this throws, every
   * started segment is stopped and segments goes back to null.
   */
  private synchronized void initSegments(List<SegmentRange> segments) throws InterruptedException {
    this.segments = new DataTransferThread[segments.size()];
    boolean success = false;
    try {
      for (int s = 0; s < segments.size(); ++s) {
        final SegmentRange range = segments.get(s);
        this.createSegment(s, range.start, range.end);
      }
      this.startSegments(0);
      success = true;
    } finally {
      if(!success)
      {
        this.stopSegments(null);
        this.segments = null;
      }
    }
  }

  /**
   * Interrupts every segment except the given one; with null, it interrupts all of them.
   */
  private synchronized void interruptOthers(DataTransferThread segment) {
    if(this.segments != null) {
      for (DataTransferThread thread : this.segments) {
        if (thread != segment)
          thread.interrupt();
      }
    }
  }

  /**
   * Caller must hold the monitor, because wait needs it. Interrupts the others and waits until
   * only the excepted segment, or none for null, is still active.
   */
  private void stopSegments(DataTransferThread except) throws InterruptedException {
    if(except != null)
      checkInterrupted(except);
    interruptOthers(except);
    while(this.activeSegments > (except != null ? 1 : 0))
      wait();
  }

  /**
   * On FileNotFoundException it makes sure the directory exists, replaces file with createFile and
   * tries once more; a second failure becomes UNHANDLED_ERROR.
   */
  private void openFile() throws DownloadException {
    boolean renamed = false;

    for(;;)
    {
      try {
        this.fileDescriptor = this.file.openFileDescriptor2("rw");
        return;
      } catch (FileNotFoundException e) {
        if(renamed)
          throw new DownloadException(DownloadError.UNHANDLED_ERROR, "FileNotFoundException.");
        renamed = true;
        // Retry once with a new file.
        DownloadUtils.ensureDirectory(this.currentFile());
        this.file = this.file.createFile();
      }
    }
  }

  private static void checkInterrupted(DataTransferThread segment) throws InterruptedException {
    if(segment.isInterrupted())
      throw new InterruptedException();
  }

  /**
   * The file's parent, or the download directory from settings when the file has no parent.
   */
  private OperaFile currentFile() {
    OperaFile dir = this.file.getParent();
    return dir != null ? dir : OperaFile.fromPath(SettingsManager.getDownloadDirectory());
  }

  /**
   * Waits one second and allows a retry while the shared failure count stays below three per
   * active segment. With two active segments, the seventh failure in a row without progress is
   * refused.
   */
  private synchronized boolean shouldRetry() throws InterruptedException {
    if(this.retryCount++ < this.activeSegments * 3)
    {
      wait(1 * 1000);
      return true;
    }
    return false;
  }

  /**
   * Records INTERRUPTED unless an error already exists, interrupts every segment and wakes every
   * waiter, so the writer and paused segments stop at their next check.
   */
  public final synchronized void cancel() {
    if(this.error == null)
    {
      this.error = FailureInfo.create(DownloadError.INTERRUPTED, null);
      this.interruptOthers(null);
      this.notifyAll();
    }
  }

  /**
   * Runs on a segment thread. Each pass of the loop reconnects from the segment's current offset;
   * errors that allow a retry continue the loop, and others record a failure and return. The
   * finally block always gives back the exclusive slot and the active count, which stopSegments
   * and the writer wait on.
   */
  final void downloadSegment(DataTransferThread segment) {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

    final boolean exclusive = segment.isExclusive();
    // While ranged is true, the first segment is never split; an exclusive segment or the 64 flag
    // in the cached settings data sets it.
    boolean ranged = exclusive || ((DiscoverSettingsData)DiscoverSettingsCache.getInstance().getData()).hasFlag(64);
    // Holders keep the stream across passes so the next pass and the finally block can close the
    // last one.
    final InputStream[] streamHolder = new InputStream[] { null };
    final long[] startOffset = new long[1];
    final long[] endOffset = new long[1];
    final long[] requestEnd = new long[1];
    boolean restarted = false;

    try {
      for (;;) {
        try {
          AppUtils.closeQuietly((Closeable) streamHolder[0]);
          segment.disconnect();

          // An exclusive segment waits until no other segment holds the connection.
          synchronized(this)
          {
            checkInterrupted(segment);

            // An exclusive segment without the slot waits until it is free and then keeps it
            // across retries.
            if (exclusive && this.activeSegment != segment) {
              while(this.activeSegment != null)
                wait();
              this.activeSegment = segment;
            }

            startOffset[0] = segment.offset;
            endOffset[0] = segment.endOffset;
            segment.requestOffset = segment.offset;
            requestEnd[0] = endOffset[0];
            // A request that starts at 0 is left open-ended, so segment 0 can read past its own
            // end into ranges it takes over.
            if (startOffset[0] == 0)
              requestEnd[0] = Long.MAX_VALUE;
          }

          streamHolder[0] = segment.openStream(startOffset[0], requestEnd[0]);

          final long length = segment.getContentLength();
          // Within a known content length, a response shorter than this segment's end cannot
          // supply the range.
          if (this.contentLength >= 0 && length < Math.min(endOffset[0], this.contentLength))
            throw new DownloadException(DownloadError.RANGE_NOT_SATISFIABLE, "Too short content-length");

          // Only the first segment's unbounded request may set the content
          // length; a change once it is known is rejected.
          if (segment.index == 0) {
            if (requestEnd[0] == Long.MAX_VALUE && this.contentLength != length) {
              this.store.setSize(length);
              if (this.contentLength >= 0)
                throw new DownloadException(DownloadError.RANGE_NOT_SATISFIABLE, "New content-length");
              this.contentLength = length;
            }
            if (this.restartPending) {
              this.restartPending = false;
              String title = segment.getTitle();
              this.store.setTitle(title);
              // contentLength can still be -1 here; only a positive length triggers the space
              // check.
              this.trimFile(this.contentLength);
            }

            synchronized(this)
            {
              checkInterrupted(segment);

              while(this.paused)
                wait();

              // On API levels 21 and 22 with a DocumentOperaFile, splitting is switched off.
              if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && this.file instanceof DocumentOperaFile)
                ranged = true;

              boolean split = false;
              // Splits only a fresh single-segment download longer than 128 KiB. Example: a length
              // of 200000 gives 200000 / 65536 = 3 segments, ending at max(65536, 66666) = 66666,
              // max(131072, 133333) = 133333 and max(196608, 200000) = 200000.
              if (!ranged && this.bytesDownloaded == 0 && this.contentLength > (1 << 17) && this.segments.length == 1) {
                final int segments = (int) Math.min(this.contentLength / (1 << 16), 4);

                // Split into up to four segments of at least 64 KiB each.
                this.segments = new DataTransferThread[segments];
                this.segments[0] = segment;
                endOffset[0] = Math.max(1 << 16, this.contentLength / segments);
                segment.endOffset = endOffset[0];
                long last = segment.endOffset;
                for (int i = 1; i < segments; ++i) {
                  long rangeEnd =
                      Math.max((i + 1) << 16, (i + 1)
                          * this.contentLength / segments);
                  this.createSegment(i, last, rangeEnd);
                  last = rangeEnd;
                }
                split = true;
              }

              // The added segments start only after the header for the new layout is synced.
              this.flushPending = true;
              this.notifyAll();

              // Wait until the writer thread has written the header.
              do {
                wait();
              } while(this.flushPending);

              // Segment 0 is already running, so only the added segments are started.
              if(split)
                this.startSegments(1);
            }
          }

          long currentOffset = startOffset[0];
          ParcelFileDescriptor descriptor = null;
          FileOutputStream out = null;
          int count = 0;

          try {
            // A duplicate descriptor lets this thread close its stream in finally without closing
            // the writer's.
            descriptor = this.fileDescriptor.dup();
            out = new FileOutputStream(descriptor.getFileDescriptor());
            final FileChannel channel = out.getChannel();

            final ByteBuffer buffer = ByteBuffer.allocate(8192);

            // Reads at most the bytes left before endOffset, capped at the buffer size; at the end
            // of the range the length asked for is 0, the read returns 0 and the loop ends.
            transfer:
            while((count = streamHolder[0].read(buffer.array(), 0, endOffset[0] - currentOffset >= buffer.capacity() ? buffer.capacity() : (int) (endOffset[0] - currentOffset))) > 0)
            {
              ((Buffer) buffer).rewind();
              ((Buffer) buffer).limit(count);
              // A positional write does not move the channel position, so segments that share the
              // file do not disturb each other.
              channel.write(buffer, currentOffset);
              currentOffset += count;

              synchronized(this)
              {
                // Any data received resets the shared retry budget.
                this.retryCount = 0;
                checkInterrupted(segment);

                segment.offset = currentOffset;
                this.bytesDownloaded += count;
                this.dirty = true;
                if(!this.progressNotified)
                {
                  this.progressNotified = true;
                  this.notifyAll();
                }

                // The range is done but the request is open-ended, so the same stream can keep
                // going.
                if(currentOffset >= endOffset[0] && requestEnd[0] > endOffset[0])
                {
                  // Another thread has moved this segment's end, for example the range-failure
                  // handler, so reading continues to the new end.
                  if(endOffset[0] != segment.endOffset)
                  {
                    endOffset[0] = segment.endOffset;
                  } else {
                    // Take over the range of the next segment that has not got past this offset.
                    for(int i = 1; i < this.segments.length; ++i)
                    {
                      // Example: segment 0 ending at 66666 takes over [66666, 133333) and
                      // interrupts segment 1 if segment 1 is still at 66666; if segment 1 has
                      // moved past 66666, reading stops here.
                      if(this.segments[i].offset > currentOffset)
                        break transfer;
                      if(currentOffset >= this.segments[i].endOffset)
                        continue;
                      this.segments[i].interrupt();
                      endOffset[0] = segment.endOffset = this.segments[i].endOffset;
                      // A zeroed range is skipped by later scans here and is never started by
                      // startSegments.
                      this.segments[i].offset = this.segments[i].endOffset = 0;
                      continue transfer;
                    }
                    break transfer;
                  }
                }
              }
            }
          } catch(SocketException e) {
            // ETIMEDOUT in the message marks a timeout rather than a dropped connection.
            if(AppUtils.nullToEmpty(e.getMessage()).contains("ETIMEDOUT"))
              throw new DownloadException(DownloadError.TIMEOUT, e.getMessage(), e);
            throw new DownloadException(DownloadError.CONNECTION_DISCONNECTED, "SocketException: " + e);
          } catch(SocketTimeoutException e) {
            throw new DownloadException(DownloadError.TIMEOUT, e.getMessage(), e);
          } catch(InterruptedIOException e) {
            throw new InterruptedException();
          } catch(IOException e) {
            checkInterrupted(segment);
            if(AppUtils.nullToEmpty(e.getMessage()).contains("ENOSPC")) // No space left
              throw new DownloadException(DownloadError.NOT_ENOUGH_SPACE, e.toString(), e);
            // count is the size of the last read; a count of 0 or less skips the space check.
            this.trimFile(count);
            throw new DownloadException(DownloadError.CONNECTION_DISCONNECTED, "IOException: " + e);
          } finally {
            AppUtils.closeQuietly(out);
            AppUtils.closeDescriptor(descriptor);
          }
          return;
        } catch (DownloadException e) {
          switch(e.reason) {
            case HTTP_AUTHENTICATE_FAILED:
            case PROXY_AUTHENTICATE_FAILED:
              // Authentication failures are retried only when the segment allows it.
              if(!segment.shouldRetry(e)) {
                this.failSegment(segment, e);
                return;
              }
              break;

            case RANGE_NOT_SATISFIABLE:
              synchronized(this)
              {
                checkInterrupted(segment);

                // A later segment got an unusable range while segment 0's request started at 0, so
                // segment 0 can read on.
                if(segment.index != 0 && this.segments[0].requestOffset == 0)
                {
                  // The first segment takes over all contiguous following segments.
                  long last = this.segments[0].endOffset;
                  // Segment 0's end moves to the content length, and each following segment still
                  // sitting at the end of the run so far is emptied and, unless it is this one,
                  // interrupted.
                  this.segments[0].endOffset = this.contentLength;
                  int i = 1;
                  for(; i < this.segments.length; ++i)
                  {
                    if(this.segments[i].endOffset == 0)
                      continue;
                    if(this.segments[i].offset != last)
                      break;
                    last = this.segments[i].endOffset;
                    this.segments[i].offset = 0;
                    this.segments[i].endOffset = 0;
                    if(i != segment.index)
                      this.segments[i].interrupt();
                  }
                  // Every later segment was absorbed, so this thread just ends and segment 0 reads
                  // on.
                  if(i >= this.segments.length)
                    return;
                }
                // A second range failure after a restart is final.
                if (restarted)
                {
                  this.failSegment(segment, e);
                  return;
                }

                // Restart once from the beginning as a single segment.
                this.stopSegments(segment);

                // No split happens after the restart. While this thread waits, the writer resets
                // the counters and recreates the file.
                ranged = true;
                this.segments = new DataTransferThread[] { segment };
                segment.index = 0;
                this.writePending = true;
                segment.offset = 0;
                segment.endOffset = Long.MAX_VALUE;
                this.notifyAll();

                do {
                  wait();
                } while(this.writePending);
                restarted = true;
              }
              break;

            case TIMEOUT:
            case UNHANDLED_SERVER_STATUS:
            case CONNECTION_DISCONNECTED:
              {
                // While the device is dozing no retry is made, and the error message says Dozing.
                final boolean dozing = AppContext.getInstance().isDozing();
                if(!dozing && this.shouldRetry())
                  break; // Retry.
                this.setError(segment, FailureInfo.create(e.reason, dozing ? "Dozing" : e.getMessage()));
              }
              return;

            // Reconnects without using the retry budget.
            case DOWNLOAD_RESTART:
              break;

            default:
              this.failSegment(segment, e);
              return;
          }
          continue;
        } catch (RuntimeException e) {
          this.setError(segment, FailureInfo.create(DownloadError.UNHANDLED_ERROR, e.toString()));
          return;
        }
      }
    } catch(InterruptedException e) {
      // Interrupted segments end quietly.
    } finally {
      // Runs on every exit, normal or not, so stopSegments, run and waiting exclusive segments are
      // always woken.
      synchronized(this)
      {
        --this.activeSegments;
        if(this.activeSegment == segment)
          this.activeSegment = null;
        this.notifyAll();
      }

      AppUtils.closeQuietly((Closeable) streamHolder[0]);
      segment.disconnect();
    }
  }

  /**
   * Returns false when an error or a cancel has already been recorded.
   */
  public final synchronized boolean resumeDownload() {
    if(this.error == null)
    {
      this.paused = false;
      this.notifyAll();
      return true;
    }
    return false;
  }

  public final synchronized boolean isMultiSegment() {
    return this.segments != null && this.segments.length > 1;
  }

  /**
   * Writer thread body. After setup, each pass of the loop chooses one job under the lock, then
   * does the file work outside it: finishing, recreating the file for a restart, writing and
   * syncing a header, or reporting progress.
   */
  @Override public final void run() {
    FileOutputStream out = null;

    try
    {
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

      final ByteBuffer headerBuffer = ByteBuffer.allocate(104);
      final MessageDigest headerDigest = MessageDigest.getInstance("MD5");

      // Resume from the header stored in the file; otherwise start over.
      if(!this.restartPending)
      {
        boolean headerValid = false;
        FileInputStream in = null;
        try
        {
          this.openFile();
          in = new FileInputStream(this.fileDescriptor.getFileDescriptor());
          final DownloadHeader header = new DownloadHeader(in, headerBuffer, headerDigest);
          // Length and count are taken even from an invalid header; the check below uses the count
          // and then clears both.
          this.contentLength = header.contentLength;
          this.bytesDownloaded = header.downloaded;
          if(header.valid && !header.ranges.isEmpty())
          {
            this.initSegments(header.ranges);
            headerValid = true;
          } else {
            headerValid = header.valid;
          }
        } catch (Throwable e) {
          // An unreadable header starts the download over.
        }
        // in is left open: it shares the file's descriptor, which closing it would close too.

        if(!headerValid)
        {
          AppUtils.closeDescriptor(this.fileDescriptor);
          this.fileDescriptor = null;
          // Bytes from a discarded file are reported through notifyComplete before the file is
          // deleted.
          if(this.bytesDownloaded > 0)
            this.store.notifyComplete();
          this.file.deleteFile();
          this.bytesDownloaded = 0;
          this.contentLength = -1;
        }
      }

      synchronized(this)
      {
        // With no stored ranges, one open-ended segment starts at the restored byte count, which
        // is 0 when nothing was restored.
        if(this.segments == null)
        {
          this.segments = new DataTransferThread[] { null };
          this.createSegment(0, this.bytesDownloaded, Long.MAX_VALUE);
          this.startSegments(0);
        }

        // In restart mode paused is set, so the writer waits here; if every segment ends first,
        // the stored error is reported and run returns.
        while(this.paused)
        {
          if(this.activeSegments == 0)
          {
            this.store.setSource(this.error);
            return;
          }

          this.wait();
        }
      }

      if(this.fileDescriptor == null)
        this.openFile();

      out = new FileOutputStream(this.fileDescriptor.getFileDescriptor());
      FileChannel channel = out.getChannel();

      long lastTime = SystemClock.uptimeMillis();
      long lastSyncTime = lastTime;
      boolean flushed = false;
      boolean stopped = false;

      for(;;)
      {
        long currentTime;
        boolean complete = false;
        boolean finished;

        synchronized(this)
        {
          // Acknowledgements for the previous pass go out here, after its file work: flushPending
          // tells segment 0 the header is synced, and writePending tells the restarting segment
          // the file is new.
          if(flushed)
          {
            this.flushPending = false;
            this.notifyAll();
          }

          if(stopped)
          {
            this.writePending = false;
            this.notifyAll();
            stopped = false;
          }

          flushed = false;

          for(;;)
          {
            // Completion is judged only for a known length; with an unknown one the download ends
            // with whatever error is stored.
            if(this.activeSegments == 0 || this.error != null)
            {
              this.writeHeader(headerBuffer, headerDigest);
              if(this.contentLength >= 0)
              {
                complete = this.bytesDownloaded >= this.contentLength;
                if(!complete)
                  this.setError(null, FailureInfo.create(DownloadError.UNHANDLED_ERROR, "incomplete"));
              }
              // Using lastTime here leaves the 200 ms progress window unchanged; the restart and
              // flush branches do the same.
              currentTime = lastTime;
              flushed = true;
              finished = true;
              break;
            }

            // A restart resets the counters here; the file itself is recreated outside the lock.
            stopped = this.writePending;
            if(stopped)
            {
              if(this.bytesDownloaded > 0)
                this.store.notifyComplete();

              this.bytesDownloaded = 0;
              this.store.onProgress(0);
              this.contentLength = -1;
              this.dirty = false;
              this.progressNotified = false;
              currentTime = lastTime;
              finished = false;
              break;
            }

            if(this.flushPending)
            {
              this.writeHeader(headerBuffer, headerDigest);
              currentTime = lastTime;
              flushed = true;
              finished = false;
              break;
            }

            // With nothing pending, waitTime stays 0 and wait blocks until notified. Otherwise
            // progress is reported at most every 200 ms; for example, 150 ms after lastTime the
            // writer waits 50 ms more.
            long waitTime = 0;
            if(this.progressNotified || this.dirty)
            {
              currentTime = SystemClock.uptimeMillis();
              waitTime = 200 - (currentTime - lastTime);
              if(waitTime <= 0)
              {
                // Write the header at most every 10 seconds since the last sync.
                if(10000 - (currentTime - lastSyncTime) <= 0) {
                  this.writeHeader(headerBuffer, headerDigest);
                  this.dirty = false;
                  flushed = true;
                } else if(this.progressNotified)
                  this.store.onProgress(this.bytesDownloaded);
                this.progressNotified = false;
                finished = false;
                break;
              }
            }
            this.wait(waitTime);
          }
        }

        // The restarting segment still waits on writePending, so the old file is deleted and a new
        // one opened before it reads again.
        if(stopped)
        {
          AppUtils.closeQuietly(out);
          out = null;
          AppUtils.closeDescriptor(this.fileDescriptor);
          this.fileDescriptor = null;
          this.file.deleteFile();
          this.openFile();
          out = new FileOutputStream(this.fileDescriptor.getFileDescriptor());
          channel = out.getChannel();
        }
        else if(flushed)
        {
          // A file removed from outside fails the whole download.
          if(!this.file.canRead())
            throw new DownloadException(DownloadError.FILE_MISSING, null);

          final long syncStart = SystemClock.uptimeMillis();
          // force(false) syncs the content without forcing metadata; each sync's duration is added
          // to syncTime.
          channel.force(false);
          lastSyncTime = SystemClock.uptimeMillis();

          this.syncTime = lastSyncTime - syncStart + this.syncTime;
          ++this.syncCount;

          if(complete)
          {
            // Truncating drops any header stored after the content.
            if(this.contentLength >= 0)
              channel.truncate(this.contentLength);
            this.store.setSource(null);
            return;
          }

          // Only multi-segment downloads store the header in the file.
          if(this.segments.length > 1)
          {
            // Store the header after the content, moved to the next block
            // boundary if it would cross one.
            long headerOffset = this.contentLength;
            final int length = headerBuffer.limit();
            // blockSize is the smallest power of two above the header length. Example: a 104-byte
            // header at offset 1000 ends at 1103, in the next 128-byte block, so it moves to (1000
            // & ~127) + 128 = 1024.
            final int blockSize = Integer.highestOneBit(headerBuffer.limit()) << 1;
            final int blockMask = ~(blockSize - 1);
            if(((length + headerOffset - 1 ^ headerOffset) & blockMask) != 0)
              headerOffset = (headerOffset & blockMask) + blockSize;
            channel.write(headerBuffer, headerOffset);
          }

          if(finished)
          {
            this.store.setSource(this.error);
            return;
          }
        }

        lastTime = currentTime;
      }
    } catch(Throwable e) {
      // Any writer failure interrupts every segment and reports its own failure in place of the
      // stored error.
      this.interruptOthers(null);
      if(e instanceof DownloadException)
        this.store.setSource(FailureInfo.fromException((DownloadException) e));
      else if(AppUtils.nullToEmpty(e.getMessage()).contains("ENOSPC")) // not enough space left
        this.store.setSource(FailureInfo.create(DownloadError.NOT_ENOUGH_SPACE, e.toString()));
      else
        this.store.setSource(FailureInfo.create(DownloadError.UNHANDLED_ERROR, e.toString()));
    } finally {
      AppUtils.closeQuietly(out);
      AppUtils.closeDescriptor(this.fileDescriptor);
    }
  }
}
