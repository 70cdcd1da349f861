/*
 * Callback that receives the attribution data as a string map after a successful fetch.
 */
package unnamed;

import java.util.Map;

public interface ConversionDataListener {
   void onDataReceived(Map<String, String> data);
}
