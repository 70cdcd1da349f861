/*
 * Builds paths under the app's internal files directory, read once at class load and ending in a
 * slash. Example: resolvePath("a.txt") gives that directory followed by /a.txt.
 */
package unnamed;

public final class StoragePaths {
    private static final String filesDirPath = AppContext.getContext().getFilesDir().getAbsolutePath() + "/";

    public static String getSavedPagesDir() {
        return filesDirPath + "savedpages/";
    }

    public static String resolvePath(String path) {
        return filesDirPath + path;
    }

    public static String getFilesDirPath() {
        return filesDirPath;
    }
}
