/*
 * Reacts to two callbacks keyed by message id: a(String) clears that id's entry in
 * UnsentTrackingStore, and a(String, Exception) asks the store to retry it. In both, the
 * superclass runs first, and empty or null ids are ignored.
 */
package com.opera.android.firebase;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;

import unnamed.UnsentTrackingStore;

public class OperaFirebaseMessagingService extends FirebaseMessagingService
{

    private static final String TAG = OperaFirebaseMessagingService.class.getSimpleName();

    @Override
    public final void a( String messageId )
    {
        super.a( messageId );
        if ( !TextUtils.isEmpty( messageId ) ) {
            UnsentTrackingStore.clearEvent( messageId );
        }
    }

    @Override
    public final void a( String messageId, Exception exception )
    {
        super.a( messageId, exception );
        if ( !TextUtils.isEmpty( messageId ) ) {
            UnsentTrackingStore.retryEvent( messageId );
        }
    }
}
