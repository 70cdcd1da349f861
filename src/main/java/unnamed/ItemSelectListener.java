/*
 * Receives the provider the user tapped in either provider list layout.
 */
package unnamed;

public interface ItemSelectListener
{

    public abstract void onItemSelected(ProviderInfo providerinfo);
}
