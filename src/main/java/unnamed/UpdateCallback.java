/*
 * Receives whether an update succeeded, plus a second flag carrying error data.
 */
package unnamed;

interface UpdateCallback
{
    public void onResult(boolean result, boolean errorNotFound);
}
