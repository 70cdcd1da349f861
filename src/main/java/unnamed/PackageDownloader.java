/*
 * Downloads a package file over HTTPS into a fixed local file, resuming a partial download when it
 * can. download() is the entry point: it reads the persisted progress record through loadState,
 * calls fetchApk to open the connection and check the response, then copyStream to write the body
 * to disk. saveState marks the record ongoing before writing and finished after a complete copy.
 * The open connection passes between these steps through the connection field, guarded by lock,
 * and cancelRequest disconnects it when the run ends; progress and failures go to the optional
 * listener.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * A class for downloading packages.
 */
public final class PackageDownloader {
  /**
   * Preference keys for the persisted progress record; a record with ongoing false and a matching
   * URL and version means the file is already complete.
   */
  private static final String PREF_ONGOING = "pkg.ongoing";
  private static final String PREF_URL = "pkg.url";
  private static final String PREF_VERSION = "pkg.version";
  private static final String PREF_LAST_ATTEMPT = "pkg.last_attempt";

  private final Object lock = new Object();
  private final SharedPreferences prefs;

  private final String url;
  private final long expectedVersion;
  private final File file;
  private final PackageDownloadListener listener;

  /**
   * Cached copy of the persisted record; null until loadState first reads the preferences.
   */
  private DownloadState2 state;
  private HttpConnection connection;
  private boolean cancelled;

  PackageDownloader(SharedPreferences prefs, String url, long expectedVersion, File file,
      PackageDownloadListener listener) {
    this.prefs = prefs;
    this.url = url;
    this.expectedVersion = expectedVersion;
    this.file = file;
    this.listener = listener;
  }

  private boolean isCancelled() {
    synchronized (lock) {
      return cancelled;
    }
  }

  /**
   * Disconnects the current connection if one was opened; the field is not cleared, so later calls
   * disconnect the same connection again.
   */
  private void cancelRequest() {
    synchronized (lock) {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /**
   * Reads the record from preferences only on the first call and returns the cached copy
   * afterwards, so preference changes not made through saveState are not seen.
   */
  private DownloadState2 loadState() {
    if (state == null) {
      state = new DownloadState2(
          prefs.getBoolean(PREF_ONGOING, false),
          prefs.getString(PREF_URL, null),
          prefs.getLong(PREF_VERSION, 0),
          prefs.getLong(PREF_LAST_ATTEMPT, 0));
    }
    return state;
  }

  /**
   * Replaces the cached record and writes it with apply(), which commits to disk asynchronously;
   * lastAttempt is stamped with the current wall-clock time in milliseconds.
   */
  private void saveState(boolean ongoing, String url, long version) {
    state = new DownloadState2(ongoing, url, version, System.currentTimeMillis());
    prefs
        .edit()
        .putBoolean(PREF_ONGOING, state.ongoing)
        .putString(PREF_URL, state.url)
        .putLong(PREF_VERSION, state.version)
        .putLong(PREF_LAST_ATTEMPT, state.lastAttempt)
        .apply();
  }

  /**
   * True only when the record holds a non-null URL equal to this downloader's URL and the expected
   * version, so a changed URL or version forces a fresh download.
   */
  private boolean matchesState(DownloadState2 state) {
    return state.url != null && TextUtils.equals(state.url, url) && state.version == expectedVersion;
  }

  /**
   * Opens the HTTPS connection, checks the response and returns a DownloadResult code; on success
   * the connection stays open so download() can read the body, and on any failure the finally
   * block disconnects it. When resuming, the request asks for bytes from the current file length
   * onward, e.g. a 1000-byte file sends Range: bytes=1000-.
   */
  private int fetchApk(boolean resume) {
    int statusCode = 0;
    long resumePoint = 0;
    if (resume) {
      resumePoint = file.length();
    }
    boolean success = false;
    try {
      synchronized (lock) {
        connection = HttpConnection.open(new URL(url));
      }
      if (!(connection.urlConnection instanceof HttpsURLConnection)) {
        throw new InsecureConnectionException();
      }
      connection.setFollowRedirects(true);
      connection.setTimeout(ConnectionOptions.DOWNLOAD_TIMEOUT_MS);
      connection.applyDefaults();
      connection.applyHeaders();
      if (resume) {
        final String value = "bytes=" + resumePoint + "-";
        connection.setRequestProperty("Range", value);
      }
      final int expectedResponseCode = resume ? 206 : 200;
      statusCode = connection.getResponseCode();
      // A 200 on a resumed request means the server sent the whole file instead of the range,
      // which download() turns into RETRY.
      if (resume && statusCode == 200) {
        if (listener != null) {
          listener.onError(statusCode, null, resumePoint, 0);
        }
        return DownloadResult.RANGE_IGNORED;
      }
      if (statusCode != expectedResponseCode) {
        if (listener != null) {
          listener.onError(statusCode, null, resumePoint, 0);
        }
        return DownloadResult.ERROR;
      }
      if (resume) {
        // The served range has to start where the local file ends.
        boolean valid = false;
        String contentRange = connection.getHeaderField("Content-Range");
        if (contentRange != null) {
          contentRange = contentRange.trim();
          // For a header such as bytes 1000-1999/5000, dropping the 5-character unit leaves
          // 1000-1999/5000, and the text before the dash (1000) must equal the resume point; a
          // non-numeric start throws and ends in the Throwable branch with ERROR.
          if (contentRange.toLowerCase().startsWith("bytes")) {
            contentRange = contentRange.substring(5).trim();
            final int separatorPosition = contentRange.indexOf('-');
            if (separatorPosition != -1) {
              final String rangeStart = contentRange.substring(0, separatorPosition);
              if (Integer.valueOf(rangeStart) == resumePoint) {
                valid = true;
              }
            }
          }
        }
        if (!valid) {
          if (listener != null) {
            listener.onError(statusCode, null, resumePoint, 0);
          }
          return DownloadResult.ERROR;
        }
      }
      success = true;
      return resume ? DownloadResult.RESUMED : DownloadResult.OK;
    } catch (IOException ex) {
      if (listener != null) {
        listener.onError(statusCode, ex, resumePoint, 0);
      }
    } catch (Throwable ex) {
      if (listener != null) {
        listener.onError(statusCode, null, resumePoint, 0);
      }
    } finally {
      if (!success) {
        cancelRequest();
      }
    }
    return DownloadResult.ERROR;
  }

  /**
   * Writes the body to the file in 64 KiB chunks, appending when resumed, until end of stream,
   * then reports the status with the earlier and new byte counts. The cancel flag is checked after
   * each read that is not end of stream, so the chunk read at that moment is dropped. IO errors
   * are reported with status 0 and rethrown; both streams are closed in every case.
   */
  private int copyStream(InputStream in, boolean resumed, long donePreviously) throws IOException {
    long doneThisRun = 0;
    OutputStream out = null;
    try {
      out = new FileOutputStream(file, resumed);
      final int bufferSize = 64 * 1024;
      final byte[] buffer = new byte[bufferSize];
      while (true) {
        int read = in.read(buffer);
        if (read == -1) {
          if (listener != null) {
            listener.onStatus(resumed ? 206 : 200, donePreviously, doneThisRun);
          }
          return CheckResult.SUCCESS;
        }
        if (isCancelled()) {
          return CheckResult.ABORTED;
        }
        doneThisRun += read;
        out.write(buffer, 0, read);
      }
    } catch (IOException ex) {
      if (listener != null) {
        listener.onError(0, ex, donePreviously, doneThisRun);
      }
      throw ex;
    } finally {
      IoUtils.closeQuietly(out);
      IoUtils.closeQuietly(in);
    }
  }

  public final int download() {
    try {
      // A finished record for the same URL and version means the file is already on disk, so no
      // request is made.
      if (!loadState().ongoing && matchesState(loadState())) {
        return CheckResult.SUCCESS;
      }
      long startPoint = file.length();
      // Resume only an ongoing download of the same URL and version with at least one byte on
      // disk; a matching record with an empty file starts over.
      boolean resume = loadState().ongoing && matchesState(loadState()) && startPoint > 0;

      int fetchApkRes = fetchApk(resume);
      if (fetchApkRes == DownloadResult.RANGE_IGNORED) {
        return CheckResult.RETRY;
      } else if (fetchApkRes == DownloadResult.ERROR) {
        return CheckResult.ERROR;
      } else {
        // Stays true only when fetchApk confirmed the requested range with RESUMED.
        resume = resume && (fetchApkRes == DownloadResult.RESUMED);
      }

      final HttpConnection connection;
      synchronized (lock) {
        connection = this.connection;
        if (connection == null) {
          return CheckResult.ERROR;
        }
      }

      // A fresh download starts from an empty file instead of appending to stale bytes.
      if (!resume && file.exists()) {
        file.delete();
      }
      // Marked ongoing before any bytes are written, so an interrupted run can be resumed by the
      // next call.
      saveState(true, url, expectedVersion);
      final long contentLength = connection.getContentLength();
      // A length of zero or less, as when the length is unknown, skips the free-space check.
      if (contentLength > 0) {
        StatFs stat = new StatFs(file.getParent());
        final long available = IoUtils.availableBytes(stat, 4);
        if (available < contentLength) {
          return CheckResult.NO_SPACE;
        }
      }
      if (isCancelled()) {
        return CheckResult.ABORTED;
      }
      final int copyStreamRes = copyStream(connection.getInputStream(), resume, startPoint);
      // Only a complete copy marks the record finished; ABORTED leaves it ongoing so the next call
      // can resume.
      if (copyStreamRes == CheckResult.SUCCESS) {
        saveState(false, url, expectedVersion);
      }
      return copyStreamRes;
    } catch (Exception ex) {
      // Any exception, including IO errors rethrown by copyStream, is returned as ABORTED.
      return CheckResult.ABORTED;
    } finally {
      cancelRequest();
    }
  }
}
