/*
 * Native crash reporter tied to a BreakpadConfig: it reports that config's dump directory as its
 * path and, when asked to upload, picks an upload type and uploads the dumps.
 */
package unnamed;

import com.opera.android.crashhandler.NativeBreakpadReporter;

import java.io.IOException;

public final class BreakpadConfig$1 extends NativeBreakpadReporter {
	final BreakpadConfig config;

	public BreakpadConfig$1(BreakpadConfig config, boolean enabled) {
		super(enabled);
		this.config = config;
	}

	@Override
	public final String getCrashDumpsDirectory() {
		return config.dumpDirectory.getPath();
	}

	@Override
	public final void uploadDumps() {
		IoUtils.setUploadRequested(true);
		AppServices.getCacheStore();

		CrashReporter.setRunning(false);

		int flags;
		// A stored native exception takes priority; otherwise the VM kind decides between the
		// legacy and default types.
		if (NativeBreakpadReporter.nativeHasStoredException()) {
			flags = CrashUploadType.STORED_EXCEPTION;
		} else {
			if (DeviceEnv.isLegacyVm()) {
				flags = CrashUploadType.LEGACY_VM;
			} else {
				flags = CrashUploadType.DEFAULT;
			}
		}

		// An IOException from the upload is swallowed, so uploadDumps never reports a failure to
		// its caller.
		try {
			IoUtils.uploadDumps(flags, AppServices.getCacheStore().getCache());
		} catch (IOException e) {
			// ignore
		}
	}
}
