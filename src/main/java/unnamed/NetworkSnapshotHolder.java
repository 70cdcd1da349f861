/*
 * Carries one NetworkSnapshot in a final field named entry.
 */
package unnamed;

public class NetworkSnapshotHolder {

    public final NetworkSnapshot entry;

    public NetworkSnapshotHolder(final NetworkSnapshot entry) {
        this.entry = entry;
    }
}
