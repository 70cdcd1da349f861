/*
 * Callbacks for impressionables of a type being registered or unregistered.
 */
package unnamed;

public interface ImpressionTypeListener {
    void onImpressionRegistered(Impressionable impressionable);

    void onImpressionUnregistered(Impressionable impressionable);
}
