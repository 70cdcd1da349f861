/*
 * Fetches cricket video lists in two steps: it asks the token provider for an auth token, then
 * builds a request address with that token and hands it to the request executor, which parses the
 * reply as VideoResponse. Token failures go straight to the caller's callback with their message
 * and status code.
 */
package com.opera.android.hub.internal.cricket.videosapi;

import android.net.Uri;

import com.opera.android.hub.internal.cricket.authapi.auth.Auth;

import unnamed.ApiStore;
import unnamed.AuthCallback;
import unnamed.AuthTokenProvider;
import unnamed.ResponseBody;
import unnamed.VideoApi;

public class OperaVideoApi implements VideoApi {

    final ApiStore mNetworkRequestExecutor;
    private final AuthTokenProvider mTokenProvider;

    public OperaVideoApi(AuthTokenProvider authTokenProvider, ApiStore networkRequestExecutorHelper) {
        mNetworkRequestExecutor = networkRequestExecutorHelper;
        mTokenProvider = authTokenProvider;
    }

    /**
     * Without matchId the match_key parameter is left out, which is the only difference between
     * getBuzzVideos and getMatchVideos; access_token is always appended last, and Uri.Builder
     * encodes both query values.
     */
    static String createRequestAddress(String token, String matchId) {
        Uri.Builder builder = Uri.parse("https://cdn.example/api/contenthub/1.0/").buildUpon();
        builder.appendEncodedPath("cricket_videos");
        if (matchId != null) {
            builder.appendQueryParameter("match_key", matchId);
        }
        builder.appendQueryParameter("access_token", token);
        return builder.toString();
    }

    /**
     * The same callback receives either the token failure or the executor's result, so callers see
     * one completion path.
     */
    private void fetchWithToken(final String matchId, final AuthCallback<VideoResponse> callback) {
        mTokenProvider.getToken(new AuthCallback<Auth>() {
            @Override
            public void onFailure(String exceptionMessage, int statusCode) {
                callback.onFailure(exceptionMessage, statusCode);
            }

            @Override
            public void onSuccess(ResponseBody<Auth> responseBody) {
                String requestAddress = createRequestAddress(responseBody.body().access_token, matchId);
                mNetworkRequestExecutor.fetch(requestAddress, callback, VideoResponse.class);
            }
        });
    }

    @Override
    public void getBuzzVideos(AuthCallback<VideoResponse> callback) {
        fetchWithToken(null, callback);
    }

    @Override
    public void getMatchVideos(String matchId, AuthCallback<VideoResponse> callback) {
        fetchWithToken(matchId, callback);
    }
}
