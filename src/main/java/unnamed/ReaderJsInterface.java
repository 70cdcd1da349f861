/*
 * Script bridge for the reader page. Each method posts its work to the main thread through
 * postSafely. onChangedOverallState turns the state name the script sends into a ReaderStates
 * constant for the ProgressCallback. Exceptions in a task go to the same callback's onFailure.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public final class ReaderJsInterface extends ConsoleJsBridge {
    final ProgressCallback listener;

    public ReaderJsInterface(final ProgressCallback callback) {
        super(callback);

        listener = callback;
    }

    @JavascriptInterface
    public final void onInitializationProgressChanged(int progress) {
        postSafely(new Runnable() {
            @Override
            public final void run() {
            }

        });
    }

    @JavascriptInterface
    public final void onTap() {
        postSafely(new Runnable() {
            @Override
            public final void run() {
            }

        });
    }

    @JavascriptInterface
    public final void onSwipe() {
        postSafely(new Runnable() {
            @Override
            public final void run() {
            }


        });
    }

    @JavascriptInterface
    public final void onTableOfContentsReady(String content) {
        postSafely(new Runnable() {
            @Override
            public final void run() {
            }

        });
    }

    @JavascriptInterface
    public final void setActiveChapter(String currentChapter) {
        postSafely(new Runnable() {
            @Override
            public final void run() {
            }

        });
    }

    /**
     * Names must match exactly. "reloading" passes RELOADING to onProgress, while an empty or
     * unknown name such as "Reloading" throws, so onFailure runs instead. With
     * ReaderProgressListener, the "erroneous" name and a failure both end in ERRONEOUS.
     */
    @JavascriptInterface
    public final void onChangedOverallState(String state) {
        postSafely(new Runnable() {
            @Override
            public final void run() {
                // Rejects null and empty first; a null string in the switch would otherwise throw
                // a NullPointerException, which postSafely would also report.
                if (TextUtils.isEmpty(state)) {
                    throw new IllegalArgumentException();
                }

                int overallState;

                switch (state) {
                    case "initializing":
                        overallState = ReaderStates.INITIALIZING;
                        break;
                    case "operational":
                        overallState = ReaderStates.OPERATIONAL;
                        break;
                    case "reloading":
                        overallState = ReaderStates.RELOADING;
                        break;
                    case "erroneous":
                        overallState = ReaderStates.ERRONEOUS;
                        break;
                    default:
                        throw new IllegalArgumentException();
                }

                listener.onProgress(overallState);
            }
        });
    }

    @JavascriptInterface
    public final void onLocationsReady(String locations) {
        postSafely(new Runnable() {
            @Override
            public final void run() {
            }

        });
    }

    @JavascriptInterface
    public final void onPageChanged(int page) {
        postSafely(new Runnable() {
            @Override
            public final void run() {
            }

        });
    }

    /**
     * A null chapter posts no task, unlike the other methods, which post whatever their arguments.
     */
    @JavascriptInterface
    public final void savePosition(String chapter) {
        if (chapter != null) {
            postSafely(new Runnable() {
                @Override
                public final void run() {
                }

            });
        }
    }

}
