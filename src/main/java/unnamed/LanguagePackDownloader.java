/*
 * Downloads the current language pack file into the lang_packs directory on a background executor,
 * and also schedules itself on the main thread as a timeout. The first run starts the download; a
 * run while a download is pending cancels it and reports a timeout. onDownloaded loads the file
 * and installs it as the active pack, or falls back to the built-in language.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

final class LanguagePackDownloader implements Runnable {

    private final LanguagePackStore store;
    private Future<?> downloader;
    private PackInfo info;

    LanguagePackDownloader(LanguagePackStore store) {
        this.store = store;
    }

    @Override
    public final void run() {
        if (downloader != null) {
            // a second run means the download timed out
            downloader.cancel(true);
            onDownloaded(null, "Timeout");
        } else {
            info = store.getCurrentPack();
            File directory = AppServices.getAppContext().getDir("lang_packs", 0);
            LanguagePackStore store = this.store;
            if (directory.exists()) {
                for (File packFile : directory.listFiles()) {
                    // Files not named in the store's pack map are deleted before the new download
                    // begins.
                    if (!store.packFiles.containsValue(packFile.getName())) {
                        packFile.delete();
                    }
                }
            }
            File file = new File(directory, info.fileName);
            String url = "https://langpacks.example/res/35.3.2254.129226/" + info.fileName;
            downloader = AppServices.getBackgroundExecutor().submit(() -> {
                String error = null;
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    IoUtils.copy(in, out);
                } catch (java.io.IOException e) {
                    error = e.toString();
                }
                String result = error;
                // The result goes back to the main thread, so onDownloaded always runs there,
                // whether it comes from the download or the timeout.
                MainThread.post(() -> onDownloaded(file, result));
            });
            // 3 × 30 seconds gives 90000 ms before this runnable runs again as the timeout.
            MainThread.postDelayed(this, 3 * TimeUnit.SECONDS.toMillis(30L));
        }
    }

    final void onDownloaded(File file, String error) {
        // Removing the pending timeout and clearing downloader means a finished download is not
        // later reported as timed out, and a later run starts fresh.
        MainThread.cancelCallbacks(this);
        downloader = null;
        if (file != null && file.exists() && error == null) {
            LanguagePack pack = LanguagePackStore.load(file);
            if (pack != null) {
                LanguageUtils.strings = pack;
                LanguageUtils.langPack = info;
                LanguageUtils.initLanguagePack();
                return;
            }
        }
        LanguageUtils.useDefaultLanguage();
    }
}
