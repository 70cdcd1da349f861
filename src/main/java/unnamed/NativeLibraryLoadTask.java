/*
 * Loads the main native library in two phases. In the background it calls
 * WebViewHelper.initCookies, loads the library file with System.load and calls b() on the shared
 * LibraryLoader under its lock, and returns any link or loader error as a value. On the main
 * thread, if that worked, it initializes NativeMini and runs further LibraryLoader setup under the
 * same lock. For one app id, and only when an error reporter is present, it also installs a native
 * crash reporter. It ends by setting scheduler flag 512 on success, or by reporting the error and
 * setting flag 4096.
 */
package unnamed;

import android.content.Context;

import com.opera.android.NativeMini;
import com.opera.android.crashhandler.NativeBreakpadReporter;

import java.io.IOException;

import org.chromium.base.CommandLine;
import org.chromium.base.ContextUtils;
import org.chromium.base.TraceEvent;
import org.chromium.base.library_loader.LibraryLoader;

public final class NativeLibraryLoadTask extends AsyncTask2 implements Runnable {

    private final Context appContext;

    public NativeLibraryLoadTask(final Context appContext) {
        this.appContext = appContext;
    }

    @Override
    protected final Object doInBackground() throws IOException {
        return loadLibrary();
    }

    @Override
    protected final void onPostExecute(final Object exception) {
        Throwable err = (Throwable) exception;
        // The base class sees only the background result, before any error from the main-thread
        // phase is added.
        super.onPostExecute(err);
        if (err == null) {
            try {
                NativeMini.initialize(appContext);
                final LibraryLoader loader = LibraryLoader.a();
                ContextUtils.a(appContext.getApplicationContext());
                synchronized (LibraryLoader.a_2) {
                    // Guarded by d, which this block sets at its end, so a later pass skips the
                    // setup; d is checked again after b() because that call can set it.
                    if (!loader.d) {
                        loader.b();
                        if (!loader.d) {
                            assert loader.b;
                            // The command line reaches native code only while c is false, and c is
                            // then set so this happens at most once.
                            if (!loader.c) {
                                loader.nativeInitCommandLine(CommandLine.f());
                                CommandLine.e();
                                loader.c = true;
                                ContextUtils.a();
                            }
                            if (!loader.nativeLibraryLoaded()) {
                                AppUtils.logError("LibraryLoader", "error calling nativeLibraryLoaded", new Object[0]);
                                // Caught below and turned into a NativeLoadError with the message
                                // "LoaderError code: 1".
                                throw new LoaderException(1);
                            }
                            TraceEvent.a();
                            loader.d = true;
                        }
                    }
                }
                if (MiniConstants.appId == AppIds.NATIVE_CRASH_REPORTING && AppContext.getErrorReporter() != null) {
                    // register breakpad reporter
                    final ErrorReporter errorReporter = AppContext.getErrorReporter();
                    errorReporter.crashReporter = new NativeCrashReporter();
                    final NativeCrashReporter crashReporter = errorReporter.crashReporter;
                    // Crash dumps go to a directory under the app cache dir, and that same path is
                    // passed to NativeBreakpadReporter.init.
                    crashReporter.dumpDir = new CrashDumpDirectory(AppContext.getContext().getCacheDir()).getDirectory();
                    crashReporter.uploader = new CrashDumpUploader(crashReporter, FlagUtils.get());
                    NativeBreakpadReporter.init(crashReporter.dumpDir.toString());
                }
            } catch (LoaderException le) {
                err = new NativeLoadError("LoaderError code: " + le.errorCode, le);
            }
        }
        // err is null only if both the background load and the main-thread setup succeeded.
        if (err == null) {
            MainThreadScheduler.setFlags(512);
        } else {
            ErrorReporter.report(err);
            MainThreadScheduler.setFlags(4096);
        }
    }

    @Override
    public final void run() {
        // Lets the task be posted as a Runnable; running it just starts the task.
        execute();
    }

    private static Throwable loadLibrary() {
        WebViewHelper.initCookies();
        Throwable err;
        try {
            System.load(LibraryPaths.getInstance().getLibraryFile().getPath());
            final LibraryLoader loader = LibraryLoader.a();
            synchronized (LibraryLoader.a_2) {
                loader.b();
                err = null;
            }
        } catch (UnsatisfiedLinkError ex) {
            err = ex;
        } catch (LoaderException le) {
            err = new NativeLoadError("LoaderError code: " + le.errorCode, le);
        }
        return err;
    }
}
