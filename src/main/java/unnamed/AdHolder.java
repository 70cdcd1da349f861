/*
 * Holds a native ad handle and its ad object together in two final fields.
 */
package unnamed;

import com.etap.Ad;
import com.etap.EtapNative;

public final class AdHolder {

    public final EtapNative etapNative;
    public final Ad ad;

    AdHolder(EtapNative etapNative, Ad ad) {
        this.etapNative = etapNative;
        this.ad = ad;
    }
}
