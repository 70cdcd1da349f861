/*
 * Uploads one pending crash dump with the given annotations, returning false when there is no
 * upload file and otherwise the upload's own result.
 */
package unnamed;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

public final class CrashUploadTask implements Callable<Boolean> {
	private final Map<String, String> annotations;

	public CrashUploadTask(Map<String, String> annotations) {
		this.annotations = annotations;
	}

	@Override
	public Boolean call() throws Exception {
		File multiPartSemaphore = IoUtils.findUploadFile();
		if (multiPartSemaphore == null) {
			return false;
		}
		// Constructing CrashDumpDirectory throws when the cache directory isn't writable.
		return IoUtils.uploadDump(new CrashDumpDirectory(), multiPartSemaphore, annotations);
	}
}
