/*
 * Boolean callback whose onResult discards whatever result it is given.
 */
package unnamed;

public final class CoolDialHistoryCacheNoopCallback implements ResultCallback<Boolean> {
    final CoolDialHistoryCache cache;

    public CoolDialHistoryCacheNoopCallback(CoolDialHistoryCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onResult(Boolean result) {
    }
}
