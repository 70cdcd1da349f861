/*
 * Bridges suggestion results to native code identified by a pointer. run forwards each result
 * array to NativeSuggestionProvider, and finalize releases the native side once the garbage
 * collector reclaims this wrapper.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.autocomplete.Suggestion;

public final class NativeQueryCallback implements NativeSuggestionManager.QueryCallback {

    private final long nativePointer;

    public NativeQueryCallback(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @Override
    protected final void finalize() {
        NativeSuggestionProvider.releaseCallback(nativePointer);
    }

    @Override
    public final void run(Suggestion[] suggestions) {
        NativeSuggestionProvider.deliverResults(nativePointer, suggestions);
    }
}
