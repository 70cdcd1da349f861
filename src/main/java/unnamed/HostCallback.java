/*
 * Callback interface whose one method is handed a HostConfigResult.
 */
package unnamed;

interface HostCallback
{
    public void accept(HostConfigResult result);
}
