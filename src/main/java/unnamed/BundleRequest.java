/*
 * Holds a request name; the constructor always leaves extras null.
 */
package unnamed;

import android.os.Bundle;

public final class BundleRequest
{
  final Bundle extras;
  final String name;
  
  public BundleRequest(String requestName)
  {
    this.name = requestName;
    this.extras = null;
  }
}
