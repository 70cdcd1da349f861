/*
 * Two GET calls on the same cricket_videos endpoint: one sends only an access token, and the other
 * adds match_key to ask for one match's videos.
 */
package com.opera.android.hub.videos_provisioning.net;

import com.opera.android.hub.videos_provisioning.net.api.VideoResponse;

import unnamed.ApiCall;
import unnamed.HttpGet;
import unnamed.QueryParam;

public interface VideoApi {
    @HttpGet("cricket_videos/")
    ApiCall<VideoResponse> getBuzzVideos(@QueryParam("access_token") String accessToken);

    @HttpGet("cricket_videos/")
    ApiCall<VideoResponse> getMatchVideos(@QueryParam("match_key") String matchKey,
                                          @QueryParam("access_token") String accessToken);

    String BASE_URL = "https://cdn.contenthub.example/api/contenthub/1.0/";
}
