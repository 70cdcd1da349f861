package com.opera.android.firebase;

import unnamed.AppServices;
import unnamed.FeatureAction;
import unnamed.MainThread;
import unnamed.ProviderRegistry;
import unnamed.TokenProvider;

final class OperaFirebaseInstanceIdService$1 implements Runnable {

    final OperaFirebaseInstanceIdService service;

    OperaFirebaseInstanceIdService$1( OperaFirebaseInstanceIdService service ) {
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
