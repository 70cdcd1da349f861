package com.opera.android.hub.internal.cricket.authapi.auth;

/**
 * The cricket API's access token, sent as access_token with every later call.
 */
public class Auth {
    public String access_token;
}
