/*
 * Exposes a native download as a blocking InputStream. The constructor, read and close post their
 * native work through MainThread. A reader thread parks its target buffer in fields and waits on
 * the stream's monitor, while run fills that buffer and wakes the reader. Errors from start-up or
 * from an HTTP status travel through the error field and surface as IOException on the next read.
 * close only marks the stream and posts the native release of an existing handle.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

class NativeDownloadStream extends InputStream implements Runnable {
  private byte[] pendingBuffer;
  private int bufferLength;
  boolean closed;
  private int bufferOffset;
  long handle;
  String error;
  private boolean waitingForData;

  NativeDownloadStream(final ObmlDocument request, final long offset, final long length) {
    MainThread.post(new Runnable() {
      @Override
      public void run() {
        synchronized (NativeDownloadStream.this) {
          // A close that lands before this posted task runs stops the download from ever starting.
          if (!closed) {
            handle = a(request.getCachePath(), request.getName(), offset, length, request.secure ? BrowserRenderController.getSessionCounter() : 0);
            if (handle == 0) {
              error = "startDownload failed";
              NativeDownloadStream.this.notifyAll();
            }
          }
        }
      }
    });
  }

  @Override
  public synchronized void close() {
    if (!closed) {
      closed = true;
      if (handle != 0) {
        MainThread.post(new Runnable() {
          @Override
          public void run() {
            b(handle);
          }
        });
      }
    }
  }

  @Override
  public int read() throws IOException {
    byte[] buffer = new byte[1];
    return read(buffer, 0, 1) > 0 ? buffer[0] & 0xff : -1;
  }

  @Override
  public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
    if (length == 0) {
      return 0;
    }
    pendingBuffer = buffer;
    bufferOffset = offset;
    bufferLength = length;
    try {
      while (true) {
        if (error != null) {
          throw new IOException(error);
        }
        // run sets this flag at entry and clears it when the native read yields nothing yet; the
        // loop re-checks error and pendingBuffer after every wake-up.
        if (waitingForData) {
          MainThread.post(this);
        }
        wait();
        if (pendingBuffer == null) {
          return bufferLength;
        }
      }
    } catch (InterruptedException e) {
      throw new InterruptedIOException();
    } finally {
      pendingBuffer = null;
    }
  }

  @Override
  public synchronized void run() {
    waitingForData = true;
    if (pendingBuffer != null) {
      int received = a(handle, pendingBuffer, bufferOffset, bufferLength);
      if (received == 0) {
        waitingForData = false;
      } else {
        // A result larger than the requested length carries an HTTP error code
        if (received > bufferLength) {
          // Example: with bufferLength 1024, a result of 1429 gives HTTP:404.
          error = "HTTP:" + (received - bufferLength - 1);
        } else {
          pendingBuffer = null;
          bufferLength = received;
        }
        notifyAll();
      }
    }
  }

  private static native int a(long handle, final byte[] buffer, int offset, int length);

  final native long a(String path, String schemeHost, long offset, long length, int session);

  static native void b(long handle);
}
