/*
 * Declares one form-encoded POST to the auth endpoint that sends access and secret keys plus app
 * and device ids and returns an AuthResponse.
 */
package com.opera.android.hub.common_provisioning.net;

import com.opera.android.hub.common_provisioning.net.api.auth.AuthResponse;

import unnamed.ApiCall;
import unnamed.FormEncoded;
import unnamed.FormField;
import unnamed.HttpPost;

public interface AuthApi {
    @HttpPost("auth/")
    @FormEncoded
    ApiCall<AuthResponse> requestToken(@FormField("access_key") String accessKey,
                                       @FormField("secret_key") String secretKey, @FormField("app_id") String id,
                                       @FormField("device_id") String deviceId);

    /**
     * Holds the same string as CricketApi.BASE_URL, so the auth path resolves under the same API
     * root.
     */
    String BASE_URL = "https://api.sports.example/api/contenthub/1.0/cricketapi/";
}
