/*
 * EventBus subscriber that links tab and activity events to CaptivePortalProbe. It releases a held
 * portal URL, restarts the probe when a page starts loading or a tab shows the portal URL, and
 * clears the portal when a matching tab posts an argument-free event.
 */
package unnamed;

final class ProbeEventHandler {
  final CaptivePortalProbe owner;

  ProbeEventHandler(CaptivePortalProbe owner) {
    this.owner = owner;
  }

  @Subscribe
  public final void onFlushRequest(ActivityRequest request) {
    owner.redirectPending = true;

    // From now on ProbeTask posts new portal URLs at once unless suppressNotify is set.
    if (owner.redirectUrl != null) {
      EventBus.post(new NamedPredicate(owner.redirectUrl, owner.matcher));
      owner.redirectUrl = null;
    }
  }

  @Subscribe
  public final void onNetworkAvailable(TabLoadStateEvent eventObj) {
    if ((eventObj.loading) && (owner.active) && (!owner.connected) && (owner.task == null)) {
      owner.startProbe();
    }
  }

  @Subscribe
  public final void onSettingsChanged(TabNoArgEvent event) {
    boolean matchesContent = owner.portalDetected ? owner.matcher.matches(event.tab,
      owner.portalUrl) : false;

    if (matchesContent) {
      owner.resetState();
    }
  }

  @Subscribe
  public final void onStateSync(TabUrlEvent event) {
    boolean shouldParseUrl = owner.portalDetected ? owner.matcher.matches(event.tab,
      owner.portalUrl) : false;

    if ((shouldParseUrl) && (owner.active)) {
      owner.startProbe();
    }
  }
}
