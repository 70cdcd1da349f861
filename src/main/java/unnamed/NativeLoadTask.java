/*
 * Loads the main native library as a background task, then finishes native setup once the result
 * comes back. doInBackground returns any failure as a Throwable instead of throwing it.
 * onPostExecute runs the rest of the LibraryLoader setup under the loader's lock and, on one
 * channel, sets up Breakpad crash dumps. It then sets scheduler flag 512 on success, or reports
 * the error and sets flag 4096.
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

public final class NativeLoadTask extends BackgroundTask implements Runnable {
    private final Context context;

    public NativeLoadTask(Context context) {
        this.context = context;
    }

    private static Throwable loadLibrary() {
        WebViewHelper.initCookies();
        try {
            System.load(MainLibManager.getInstance().getMainLibFile().getPath());

            LibraryLoader libraryLoader = LibraryLoader.a();
            synchronized (LibraryLoader.a) {
                libraryLoader.b();
            }
            return null;
        } catch (UnsatisfiedLinkError e) {
            return e;
        } catch (LoaderException e) {
            // Loader failures are wrapped with their code in the message; for example, code 1
            // gives "LoaderError code: 1".
            return new LibraryException("LoaderError code: " + e.code, e);
        }
    }

    @Override
    protected final Object doInBackground() throws IOException {
        return loadLibrary();
    }

    @Override
    protected final void onPostExecute(Object opt_result) {
        Throwable exception = (Throwable) opt_result;

        super.onPostExecute(exception);

        if (exception == null) {

            try {
                NativeMini.initContext(this.context);

                LibraryLoader libraryLoader = LibraryLoader.a();
                ContextUtils.a(this.context.getApplicationContext());

                synchronized (LibraryLoader.a) {
                    // libraryLoader.d is checked again after libraryLoader.b() and set true only
                    // at the end of the block, so this setup completes at most once per loader.
                    if (!libraryLoader.d) {
                        libraryLoader.b();
                        if (!libraryLoader.d) {
                            if (!LibraryLoader.$assertionsOff && !libraryLoader.b_3) {
                                throw new AssertionError();
                            }
                            // libraryLoader.c is set once the command line has been handed over,
                            // so that part is skipped on later passes.
                            if (!libraryLoader.c) {
                                libraryLoader.nativeInitCommandLine(CommandLine.f());
                                CommandLine.e();
                                libraryLoader.c = true;
                                ContextUtils.a();
                            }
                            if (!libraryLoader.nativeLibraryLoaded()) {
                                AppUtils.log("LibraryLoader", "error calling nativeLibraryLoaded", new Object[0]);
                                // This LoaderException is caught below and turned into a
                                // LibraryException, so it ends on the failure path.
                                throw new LoaderException(1);
                            }

                            TraceEvent.a();
                            libraryLoader.d = true;
                        }
                    }
                }

                // Breakpad setup happens only on that channel and only when the library loaded and
                // initialised without error.
                if (ChannelConfig.channel == IntFlags.BREAKPAD && AppServices.getCacheStore() != null) {
                    CrashReporter cacheStore = AppServices.getCacheStore();
                    cacheStore.reporter = new BreakpadConfig();
                    BreakpadConfig config = cacheStore.reporter;
                    // The dump directory is set before the reporter is built from the config, and
                    // the native reporter gets the same path.
                    config.dumpDirectory = new CrashDumpDirectory().getDumpDirectory();
                    config.reporter = new BreakpadReporter(config, DeviceEnv.isLegacyVm());
                    NativeBreakpadReporter.setDumpPath(config.dumpDirectory.toString());
                }
            } catch (LoaderException e) {
                exception = new LibraryException("LoaderError code: " + e.code, e);
            }
        }

        if (exception == null) {
            MainThreadScheduler.setFlags(512);
        } else {
            // The error is reported before the failure flag is set.
            CrashReporter.reportException(exception);
            MainThreadScheduler.setFlags(4096);
        }
    }

    @Override
    public final void run() {
        // Lets the task be handed to code that takes a Runnable; running it starts the background
        // task.
        start();
    }
}
