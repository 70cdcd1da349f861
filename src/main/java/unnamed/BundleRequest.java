package unnamed;

import android.os.Bundle;

public final class BundleRequest
{
  final Bundle extras;
  final String name;
  
  public BundleRequest(String paramString)
  {
    this.name = paramString;
    // A request built from a name alone always has null extras.
    this.extras = null;
  }
}
