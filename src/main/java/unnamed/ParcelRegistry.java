package unnamed;

import android.os.Parcel;

/**
 * Registry of handlers for parcel requests.
 */
public interface ParcelRegistry extends CallbackRegistry {
    /**
     * @param type The type of request this handler is for.
     * @param parcels To handle messages of the given type.
     */
    public void registerCallback(
            String type, MediaResultSender<Parcel> parcels);
}
