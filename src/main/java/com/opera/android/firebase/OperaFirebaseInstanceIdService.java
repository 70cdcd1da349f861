package com.opera.android.firebase;

import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.MainThread;

public class OperaFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Token refresh work is posted to the main thread rather than run on the calling thread.
        MainThread.post(new OperaFirebaseInstanceIdService$1(this));
    }
}
