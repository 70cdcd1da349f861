/*
 * Event holding an AddressInfo type and a long position, both final.
 */
package unnamed;

public class MediaProgressEvent {
    public final AddressInfo type;
    public final long position;

    public MediaProgressEvent(AddressInfo addressInfo, long position) {
        this.type = addressInfo;
        this.position = position;
    }
}
