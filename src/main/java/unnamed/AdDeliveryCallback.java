/*
 * Turns a fetched string into an AdDeliveryList and hands it to the wrapped callback; a null
 * result is passed on as null.
 */
package unnamed;

final class AdDeliveryCallback implements ResultCallback {
    final ConfigManager configManager;
    final ResultCallback callback;

    AdDeliveryCallback(ConfigManager configManager, ResultCallback callback) {
        this.configManager = configManager;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object object) {
        // The result must be a String; any other type throws ClassCastException.
        final String fetched = (String) object;
        final AdDeliveryList deliveryList = fetched != null ? AdDeliveryList.parse(fetched) : null;
        callback.onResult(deliveryList);
    }
}
