/*
 * Callback SyncProviderList runs when the filtered provider list changes.
 */
package unnamed;

interface SyncProvidersListener
{
    void onChanged();
}
