/*
 * Receives an ImpressionAdapter; CachedItemHolder uses it to swap its source.
 */
package unnamed;

public interface AdapterCallback {
    void onResult(ImpressionAdapter adapter);
}
