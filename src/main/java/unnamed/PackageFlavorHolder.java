/*
 * Compares this app's package name with the resolved http and https handler packages: matching
 * both gives THREE, only http gives ONE, only https gives TWO, and neither gives ZERO.
 */
package unnamed;

import android.content.Context;

final class PackageFlavorHolder extends LazyValue
{
  @Override
  protected final Object create()
  {
    Context context = AppServices.getAppContext();
    boolean handlesHttps = context.getPackageName().equals(OspStatsProvider.httpsPrefix.get());
    boolean handlesHttp = context.getPackageName().equals(OspStatsProvider.httpPrefix.get());
    return handlesHttp && handlesHttps ? PackageFlavor.THREE : handlesHttp ? PackageFlavor.ONE : handlesHttps ? PackageFlavor.TWO : PackageFlavor.ZERO;
  }
}
