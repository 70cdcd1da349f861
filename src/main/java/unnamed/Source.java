/*
 * Supplies an ImpressionAdapter through getItem and accepts an AdapterCallback for adapter
 * results.
 */
package unnamed;

public interface Source {
    ImpressionAdapter getItem();

    void setCallback(AdapterCallback callback);
}
