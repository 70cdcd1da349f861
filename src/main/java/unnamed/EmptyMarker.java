/*
 * Marker item that HubGridAdapter renders with AddHubViewHolder.
 */
package unnamed;

public final class EmptyMarker {

    public EmptyMarker() {
    }

    EmptyMarker(byte ignored) {
        this();
    }
}
