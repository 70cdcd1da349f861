/*
 * Locates the crash_dumps folder under the app cache directory and lists dump files by name
 * pattern. Upload attempts are counted by a .tryN suffix, which renameWithNextTry increments;
 * listDumps leaves out files past three tries.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CrashDumpDirectory {
	private final File cacheDir;
	
	public static final Pattern DMP_PATTERN = Pattern.compile("\\.(info)?dmp([0-9]*)$\\z");
	/**
	 * Matches .dmp or .infodmp plus optional digits at the end of the name, with or without a
	 * single-digit .tryN suffix, for example x.dmp123 and x.infodmp123.try2.
	 */
	public static final Pattern DMP_TRY_PATTERN = Pattern.compile("\\.(info)?dmp([0-9]*)(\\.try[0-9])?\\z");
	/**
	 * Same as above, but the .tryN suffix is required.
	 */
	public static final Pattern DMP_TRY_SUFFIX_PATTERN = Pattern.compile("\\.(info)?dmp([0-9]*)\\.try[0-9]\\z");

	public static String renameWithNextTry(File file) {
		String filePath = file.getPath();
		int curTryIndex = parseTryIndex(filePath);
		String newFilePath;
		// An untried file gets .try1 appended, while a tried one has its count bumped, so
		// x.dmp42.try1 becomes x.dmp42.try2.
		if (curTryIndex > 0) {
			int nextTryIndex = curTryIndex + 1;
			newFilePath = filePath.replaceAll(".try" + curTryIndex, ".try" + nextTryIndex);
		} else {
			newFilePath = filePath + ".try1";
		}
		// Returns null when the rename fails, leaving the file under its old name.
		if (!file.renameTo(new File(newFilePath))) {
			return null;
		}
		return newFilePath;
	}
	
	/**
	 * Reads only the single character after the last ".try": x.try2 gives 2, and a name without
	 * ".try" or with a non-digit there gives 0.
	 */
	public static int parseTryIndex(String filePath) {
		int tryIndex = 0;
		int tryIndexPos = filePath.lastIndexOf(".try");
		if (tryIndexPos >= 0) {
			int numpos = tryIndexPos + 4;
			if (numpos < filePath.length()) {
				String numStr = filePath.substring(numpos, numpos + 1);
				try {
					tryIndex = Integer.parseInt(numStr);
				} catch (NumberFormatException e) {
					// just dont care
				}
			}
		}
		return tryIndex;
	}
	
	public static boolean isInfoDump(String fileName) {
		return fileName.contains(".infodmp");
	}

	public CrashDumpDirectory() {
		cacheDir = AppServices.getAppContext().getCacheDir();
		// Throws IllegalArgumentException at construction when the cache directory isn't writable.
		if (!FileUtils2.isWritableLocation(cacheDir)) {
			throw new IllegalArgumentException("Cannot access crash dumps directory");
		}
	}
	
	public File getDumpFile(String fileName) {
		return new File(getDumpDirectory(), fileName);
	}
	
	/**
	 * Builds the path on each call and does not create the directory.
	 */
	public File getDumpDirectory() {
    	return new File(cacheDir, "crash_dumps");
	}
	
	public static Comparator<File> FILE_TIME_COMPARATOR = new Comparator<File>() {
		@Override
		public int compare(File a, File b) {
			if (a == b) return 0;
			// The arguments are passed as (b, a), which reverses the order compareLongs gives for
			// (a, b).
			return IoUtils.compareLongs(b.lastModified(), a.lastModified());
		}
    };
	
	public File[] listDumps(final Pattern pattern) {
		File dumpDir = getDumpDirectory();
		// Returns an empty array when the folder is missing or is not a directory.
		if (!dumpDir.exists()) {
			return new File[0];
		}
		if (!dumpDir.isDirectory()) {
			return new File[0];
		}
		return dumpDir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				Matcher matcher = pattern.matcher(filename);
				int tryIndex = parseTryIndex(filename);
				// Uses find() so the pattern can match at the end of the name; files with a try
				// index above 3, such as x.dmp1.try4, are left out.
				return matcher.find() && tryIndex <= 3;
			}
		});
	}
	
}
