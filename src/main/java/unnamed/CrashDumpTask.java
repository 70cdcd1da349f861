/*
 * Records a Java exception as a crash dump. It either hands the exception to the native Breakpad
 * reporter, or writes a new dump file in the crash dump folder with annotations describing the
 * exception, process and product. Returns whether the file was written; the native path always
 * returns true.
 */
package unnamed;

import com.opera.android.crashhandler.NativeBreakpadReporter;
import com.opera.android.utilities.ProcessInfoProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class CrashDumpTask implements Callable<Boolean> {
	private final Throwable exception;
	private final boolean useNativeReporter;
	private final boolean isInfoReport;

	public CrashDumpTask(Throwable exception, boolean useNativeReporter, boolean isInfoReport) {
		this.exception = exception;
		this.useNativeReporter = useNativeReporter;
		this.isInfoReport = isInfoReport;
	}

	@Override
	public Boolean call() throws Exception {
		if (useNativeReporter) {
			NativeBreakpadReporter.reportException(exception);
			return true;
		} else {
			// The constructor throws when the cache directory isn't writable, and call() then
			// fails with that exception.
			CrashDumpDirectory cacheDir = new CrashDumpDirectory();
			File dumpFile;
			// Repeats until a random UUID name is unused; names end in .dmp or .infodmp followed
			// by the process id, for example <uuid>.dmp1234.
			do {
				if (isInfoReport) {
					dumpFile = new File(cacheDir.getDumpDirectory(),
							UUID.randomUUID().toString() + ".infodmp" + android.os.Process.myPid());
				} else {
					dumpFile = new File(cacheDir.getDumpDirectory(),
							UUID.randomUUID().toString() + ".dmp" + android.os.Process.myPid());
				}
			} while (dumpFile.exists());
			Map<String, String> annotations = new HashMap<>();
			annotations.put("exception_info", IoUtils.getExceptionInfo(exception, isInfoReport));
			annotations.put("IsJavaCrash", "1");
			annotations.put("IsInfoReport", isInfoReport ? "1" : "0");
			annotations.put("ptype", ProcessInfoProvider.isBrowserProcess() ? "browser" : ProcessInfoProvider.getProcessName());
			annotations.put("prod", "mini");
			annotations.put("ver", "35.3.2254.129226");
			// Subclass annotations are added last, so they can overwrite any of the standard keys
			// above.
			if (exception instanceof AnnotatedException) {
				((AnnotatedException) exception).addAnnotations(annotations);
			}
			boolean dumpResult = IoUtils.writeDump(dumpFile, annotations);
			return dumpResult;
		}
	}
}
