/*
 * Holds the crash dump directory and the native reporter that uses it.
 */
package unnamed;

import com.opera.android.crashhandler.NativeBreakpadReporter;

import java.io.File;

public final class BreakpadConfig {
	public File dumpDirectory;
	public NativeBreakpadReporter reporter;
}
