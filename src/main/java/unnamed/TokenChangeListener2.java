/*
 * Reacts to push token changes. Before the manager is initialized, it only records the token and
 * syncs state. Afterwards it unregisters, re-registers or just stores the token, depending on how
 * the new and old tokens differ.
 */
package unnamed;

final class TokenChangeListener2 implements TokenListener {
  final PushNotificationManager host;

  private TokenChangeListener2(PushNotificationManager push) {
    host = push;
  }

  TokenChangeListener2(PushNotificationManager push, byte unused) {
    this(push);
  }

  @Override
  public final void onTokenChanged(String newToken, String oldToken) {
    if (!host.initialized) {
      PushNotificationManager.clearPendingToken(host);
      host.gcmToken = newToken;
      PushNotificationManager.syncState(host);
    } else if (newToken == null) {
      // The old token is restored briefly so unregisterPush acts on it, then cleared.
      host.gcmToken = oldToken;
      host.unregisterPush();
      host.gcmToken = null;
    } else if (!newToken.equals(oldToken)) {
      PushNotificationManager.resetTokenState(host);
      host.gcmToken = newToken;
      host.registerWithGcmToken();
    } else if (host.gcmToken == null) {
      host.gcmToken = newToken;
      host.registerWithGcmToken();
    } else {
      host.gcmToken = newToken;
    }
  }
}
