/*
 * Callback that receives a Dimmer to act on in apply.
 */
package unnamed;

import com.opera.android.Dimmer;

public interface DimmerListener {
    void apply(Dimmer dimmer);
}
