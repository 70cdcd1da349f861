package com.opera.android.firebase;

import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.AppServices;
import unnamed.FeatureAction;
import unnamed.MainThread;
import unnamed.ProviderRegistry;
import unnamed.TokenProvider;

public class OperaFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Token refresh work is posted to the main thread rather than run on the calling thread.
        MainThread.post(new TokenRefreshTask(this));
    }

    static final class TokenRefreshTask implements Runnable {

        final OperaFirebaseInstanceIdService service;

        TokenRefreshTask( OperaFirebaseInstanceIdService service ) {
            this.service = service;
        }

        @Override
        public final void run() {
            ProviderRegistry tokenService = AppServices.getProviderRegistry();
            MainThread.prepare();

            // After a token refresh, each provider gets its current state again. Enabled providers
            // receive REGISTER, which fetches the new token, and the rest receive UNREGISTER.
            for( TokenProvider service : tokenService.providers.values() ) {
                service.updateState(
                        service.isEnabled()
                                ? FeatureAction.REGISTER
                                : FeatureAction.UNREGISTER );
            }
        }
    }
}
