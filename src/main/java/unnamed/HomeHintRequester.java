/*
 * On session start on tablets, asks the manager for the home-button hint and posts a HintRequest
 * only if one came back, meaning it passed every check.
 */
package unnamed;

public final class HomeHintRequester {
    @Subscribe
    public final void onSessionEvent(SessionEvent session) {
        if (session.started && AppSettingsHolder.getSettingsManager().getDeviceType() == DeviceType.TABLET) {
            HomeButtonHint hint = (HomeButtonHint) AppServices.getHintManager().getHint(HomeButtonHint.type);
            if (hint != null) {
                EventBus.post(new HintRequest(HomeButtonHint.type));
            }
        }
    }
}
